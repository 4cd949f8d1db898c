// Stand-in for Minecraft's ClockState: one clock's ticks and rate.
package net.minecraft.world.clock;

public record ClockState(long totalTicks, float rate) {
}
