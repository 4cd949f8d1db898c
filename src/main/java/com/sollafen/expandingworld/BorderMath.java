package com.sollafen.expandingworld;

/**
 * Pure, dependency-free arithmetic for the expanding border.
 */
public final class BorderMath {

    private BorderMath() {}

    /** Side length of the playable area on a given day (the border is centered). */
    public static long sizeForDay(long day) {
        // Odd side length so the area is symmetric around the center block: day 1 gives 1, day 2
        // gives 3, day 10 gives 19.
        return 2L * day - 1L;
    }

    /** Border center X/Z for a given block coordinate: the center of that block. */
    public static double centerFor(int blockCoord) {
        return blockCoord + 0.5;
    }

    /** Western/northern edge (inclusive) of the playable area on {@code day}. */
    public static long minBlock(int centerBlock, long day) {
        // With center 10 on day 3 this gives 8; maxBlock gives 12, a span of 5 blocks that matches
        // sizeForDay(3).
        return centerBlock - (day - 1L);
    }

    /** Eastern/southern edge (inclusive) of the playable area on {@code day}. */
    public static long maxBlock(int centerBlock, long day) {
        return centerBlock + (day - 1L);
    }

    /**
     * The border day cap for this world: the largest day whose area still fits
     * within {@code maxBorderSize} and within {@code absoluteMaxSize} around the
     * center on both axes, never below day 1.
     */
    public static long maxDay(int centerX, int centerZ, int absoluteMaxSize, double maxBorderSize) {
        // Largest day whose side 2d-1 stays within the floored size: 10 gives day 5 (side 9), 11
        // gives day 6 (side 11).
        long bySize = ((long) Math.floor(maxBorderSize) + 1L) / 2L;
        // Long arithmetic avoids int overflow near the limits. With absoluteMaxSize 100 and center
        // 0 this is min(100, 101), so the blocks span -99..99.
        long byX = Math.min(
                (long) absoluteMaxSize - centerX,
                (long) centerX + absoluteMaxSize + 1L);
        long byZ = Math.min(
                (long) absoluteMaxSize - centerZ,
                (long) centerZ + absoluteMaxSize + 1L);
        // A center at or beyond the limit makes these terms zero or negative, so the result is
        // clamped to day 1.
        return Math.max(1L, Math.min(bySize, Math.min(byX, byZ)));
    }

    /** The day to reveal terrain for: the current day, capped at the maximum day. */
    public static long revealDay(long day, long maxDay) {
        return Math.min(day, maxDay);
    }

    /** True when a column at distance {@code r} from the center lies inside the area of {@code revealDay}. */
    public static boolean revealsColumn(long r, long revealDay) {
        // Day d covers distances 0..d-1 from the center block.
        return r <= revealDay - 1L;
    }

    /** True when a column at distance {@code r} lies outside {@code keepDay}'s area but inside {@code highWaterDay}'s. */
    public static boolean clearsColumn(long r, long keepDay, long highWaterDay) {
        // The ring between the two areas: keepDay 3 and highWaterDay 5 select distances 3 and 4.
        return r > keepDay - 1L && r <= highWaterDay - 1L;
    }

    /** @return progress of {@code size} toward {@code maxSize} as a 0..1 fraction, capped */
    public static double progress(long size, long maxSize) {
        // A cap of size 1 (day 1) counts as complete, which also avoids dividing by zero.
        if (maxSize <= 1L) return 1.0;
        return Math.min(1.0, Math.max(0.0, (double) size / maxSize));
    }

}
