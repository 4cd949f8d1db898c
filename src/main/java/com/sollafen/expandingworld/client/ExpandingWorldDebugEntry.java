/*
 * Renders the F3 debug block from the last cached StatusPayload, or nothing if none has arrived.
 * It derives the land bounds from size and center, the live countdown from ClientState, the
 * player's distance to the square edge, and a rough real-time projection of the days left. All
 * lines go into one group keyed by ID.
 */
package com.sollafen.expandingworld.client;

import com.sollafen.expandingworld.BorderMath;
import com.sollafen.expandingworld.Format;
import com.sollafen.expandingworld.network.StatusPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenDisplayer;
import net.minecraft.client.gui.components.debug.DebugScreenEntry;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jspecify.annotations.Nullable;

/**
 * The F3 debug-screen section: a block of "[Expanding World] ..." lines (day, size, countdown,
 * position, max, projected years) shown only while {@link ClientState} has a
 * {@link StatusPayload}.
 */
public final class ExpandingWorldDebugEntry implements DebugScreenEntry {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("expandingworld", "status");

    /** Vanilla pacing, for the projected-years estimate. */
    private static final double MINUTES_PER_DAY = 20.0;

    @Override
    public void display(DebugScreenDisplayer displayer,
                        @Nullable Level level,
                        @Nullable LevelChunk clientChunk,
                        @Nullable LevelChunk serverChunk) {
        StatusPayload s = ClientState.currentStatus();
        if (s == null) return;

        List<String> lines = new ArrayList<>();
        // Half-width of an odd-sized square: size 101 gives radius 50, so land spans center minus
        // 50 to center plus 50, which is 101 blocks.
        long radius = (s.size() - 1L) / 2L;
        lines.add("§6§l[Expanding World]§r Day " + Format.num(s.day())
                + "  ·  World " + Format.dims(s.size())
                + (s.growth() ? "  ·  §agrowing world§r" : "  ·  §7border mode§r"));

        float seconds = ClientState.secondsUntilNextDay(s);
        // Checked before the countdown so a world at maximum never shows a timer; seconds is -1
        // only when time is frozen.
        if (s.maxReached()) {
            lines.add("Next expansion: none - the maximum size has been reached");
        } else if (seconds < 0) {
            lines.add("Next expansion: Day " + Format.num(s.day() + 1L) + " - waiting, time is frozen");
        } else {
            lines.add("Next expansion: Day " + Format.num(s.day() + 1L)
                    + " in §b" + Format.clock(seconds) + "§r (at sunrise)"
                    + " -> " + Format.dims(BorderMath.sizeForDay(s.day() + 1L)));
        }

        lines.add("Land: X " + Format.num(s.centerX() - radius) + " to " + Format.num(s.centerX() + radius)
                + ", Z " + Format.num(s.centerZ() - radius) + " to " + Format.num(s.centerZ() + radius)
                + "  (center " + s.centerX() + ", " + s.centerZ() + ")");

        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.level != null) {
            if (mc.level.dimension() != Level.OVERWORLD) {
                lines.add("You: in another dimension (the expanding world is the Overworld)");
            } else {
                // Uses the larger axis distance because the land is a square: with radius 50, dx
                // 53 and dz 10 give toEdge -3, shown as 3 blocks past the edge.
                long dx = Math.abs((long) Mth.floor(mc.player.getX()) - s.centerX());
                long dz = Math.abs((long) Mth.floor(mc.player.getZ()) - s.centerZ());
                long toEdge = radius - Math.max(dx, dz);
                lines.add(toEdge >= 0
                        ? "You: " + Format.num(toEdge) + " block" + (toEdge == 1 ? "" : "s") + " from the edge"
                        : "You: §c" + Format.num(-toEdge) + " block" + (toEdge == -1 ? "" : "s")
                        + " past the edge§r (over the void)");
            }
        }

        // Clamped so a day past maxDay shows 0 rather than a negative count.
        long daysLeft = Math.max(0L, s.maxDay() - s.day());
        // One day is 20 real minutes and a year is 525,960 minutes, so 26,298 days left gives
        // about 1 year.
        double years = daysLeft * MINUTES_PER_DAY / (60 * 24 * 365.25);
        lines.add("Max: " + Format.dims(s.maxSize()) + " on day " + Format.num(s.maxDay()));
        lines.add("Left: " + Format.num(daysLeft) + " days"
                + String.format(Locale.ROOT, " (~%,.0f years of 20-minute days)", years)
                + "  ·  progress " + Format.percent(BorderMath.progress(s.size(), s.maxSize())));

        displayer.addToGroup(ID, lines);
    }

    @Override
    public boolean isAllowed(boolean reducedDebugInfo) {
        // Shown even when reduced debug info is on.
        return true;
    }
}
