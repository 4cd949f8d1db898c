// Stand-in for Minecraft's ServerClockManager: the server's clock totals (rate 1).
package net.minecraft.world.clock;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public final class ServerClockManager {
    private final Map<Holder<WorldClock>, Long> ticks = new HashMap<>();

    public long getTotalTicks(Holder<WorldClock> clock) {
        return ticks.getOrDefault(clock, 0L);
    }

    public void setTotalTicks(Holder<WorldClock> clock, long total) {
        ticks.put(clock, total);
    }

    public PackedState packState() {
        Map<Holder<WorldClock>, ClockState> clocks = new HashMap<>();
        ticks.forEach((clock, total) -> clocks.put(clock, new ClockState(total, 1.0F)));
        return new PackedState(clocks);
    }

    public record PackedState(Map<Holder<WorldClock>, ClockState> clocks) {}
}
