// Stand-in for Minecraft's WorldClock: a clock that the clock manager counts ticks for.
package net.minecraft.world.clock;

public record WorldClock() {
}
