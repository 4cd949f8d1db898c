// Stand-in for Minecraft's Timeline: a period over a world clock.
package net.minecraft.world.timeline;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.clock.ServerClockManager;
import net.minecraft.world.clock.WorldClock;

public record Timeline(Holder<WorldClock> clock, Optional<Integer> periodTicks) {
    public long getTotalTicks(ServerClockManager clocks) {
        return clocks.getTotalTicks(clock);
    }
}
