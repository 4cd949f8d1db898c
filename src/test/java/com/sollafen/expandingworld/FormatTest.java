package com.sollafen.expandingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FormatTest {
    @Test
    void numbersAndSizes() {
        assertEquals("24,000", Format.num(24000));
        assertEquals("24,224×24,224", Format.dims(24224));
    }

    @Test
    void durationsRoundUpAndStopAtZero() {
        assertEquals("1h 02m 06s", Format.duration(3725.3f));
        assertEquals("0m 01s", Format.duration(0.2f));
        assertEquals("0m 00s", Format.duration(-1f));
        assertEquals("01:00", Format.clock(59.1f));
        assertEquals("5:31:19", Format.clock(19879f));
    }

    @Test
    void percentIsTruncatedNeverRoundedUp() {
        assertEquals("100%", Format.percent(1.0));
        assertEquals("0%", Format.percent(0.0));
        assertEquals("99.99%", Format.percent(0.99996));
        assertEquals("12.34%", Format.percent(0.123456));
        assertEquals("0.37%", Format.percent(0.0037999));
    }
}
