package com.sollafen.expandingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

/** The rules server jobs 3, 4, 9 and 11 rest on: the day clock, the day cap and the saved data's codec. */
class ExpansionRulesTest {
    static void assertClock(long total, long day, long ticksLeft) {
        ExpansionManager.DayClock clock = new ExpansionManager.DayClock(total, 24000L, null);
        assertEquals(day, clock.minecraftDay(), "day at " + total);
        assertEquals(ticksLeft, clock.ticksUntilNextDay(), "ticks left at " + total);
    }

    @Test
    void dayClockCountsFromOneAndStaysOnEarlierDaysBelowZero() {
        assertClock(0, 1, 24000);
        assertClock(23999, 1, 1);
        assertClock(24000, 2, 24000);
        assertClock(-1, 0, 1);
        assertClock(-24001, -1, 24000 - 23999);
    }

    @Test
    void sizeIsCappedAtTheMaximumDayAndTheDayNeverGoesBelowOne() {
        ExpansionData data = new ExpansionData();
        data.setDay(100);
        assertEquals(19, ExpansionManager.currentSize(data, 10));
        data.setDay(5);
        assertEquals(9, ExpansionManager.currentSize(data, 10));
        data.setDay(0);
        assertEquals(1, data.day());
    }

    static ExpansionData parse(String json) {
        return ExpansionData.CODEC.parse(JsonParser.parseString(json));
    }

    @Test
    void codecDefaultsOptionalFieldsAndLoadsDayZeroAsOne() {
        ExpansionData old = parse("{\"initialized\":true,\"center_x\":3,\"center_z\":-4,\"day\":5,\"last_seen_minecraft_day\":2}");
        assertFalse(old.maxAnnounced());
        assertEquals(5, old.revealedDay());
        ExpansionData zero = parse("{\"initialized\":true,\"center_x\":0,\"center_z\":0,\"day\":0,\"last_seen_minecraft_day\":0}");
        assertEquals(1, zero.day());
        assertEquals(1, zero.revealedDay());

        old.setMaxAnnounced(true);
        old.raiseRevealedDay(9);
        ExpansionData back = ExpansionData.CODEC.parse(ExpansionData.CODEC.encodeStart(old));
        assertTrue(back.isInitialized() && back.maxAnnounced());
        assertEquals(9, back.revealedDay());
        assertEquals(2, back.lastSeenMinecraftDay());
        assertEquals(-4, back.centerZ());
    }
}
