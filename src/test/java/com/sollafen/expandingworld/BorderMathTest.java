package com.sollafen.expandingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BorderMathTest {
    @Test
    void sizeAndEdgesFollowTheDay() {
        assertEquals(1, BorderMath.sizeForDay(1));
        assertEquals(19, BorderMath.sizeForDay(10));
        assertEquals(8, BorderMath.minBlock(10, 3));
        assertEquals(12, BorderMath.maxBlock(10, 3));
        assertEquals(10.5, BorderMath.centerFor(10));
    }

    @Test
    void dayCapTakesTheSmallerOfSizeAndAbsoluteLimit() {
        // The vanilla maximum border size with the absolute world limit around the origin.
        assertEquals(29_999_984L, BorderMath.maxDay(0, 0, 29_999_984, 5.9999968E07));
        assertEquals(5, BorderMath.maxDay(0, 0, 1000, 10));
        assertEquals(6, BorderMath.maxDay(0, 0, 1000, 11));
        // A center near the limit caps by the nearer edge; at or past it, day 1.
        assertEquals(100, BorderMath.maxDay(0, 0, 100, 1e9));
        assertEquals(10, BorderMath.maxDay(90, 0, 100, 1e9));
        assertEquals(1, BorderMath.maxDay(100, 0, 100, 1e9));
        assertEquals(1, BorderMath.maxDay(0, -500, 100, 1e9));
    }

    @Test
    void revealAndClearRings() {
        assertEquals(4, BorderMath.revealDay(7, 4));
        assertTrue(BorderMath.revealsColumn(2, 3));
        assertFalse(BorderMath.revealsColumn(3, 3));
        assertFalse(BorderMath.clearsColumn(2, 3, 5));
        assertTrue(BorderMath.clearsColumn(3, 3, 5));
        assertTrue(BorderMath.clearsColumn(4, 3, 5));
        assertFalse(BorderMath.clearsColumn(5, 3, 5));
    }

    @Test
    void progressIsCappedAndDayOneIsComplete() {
        assertEquals(1.0, BorderMath.progress(1, 1));
        assertEquals(0.5, BorderMath.progress(5, 10));
        assertEquals(1.0, BorderMath.progress(20, 10));
    }
}
