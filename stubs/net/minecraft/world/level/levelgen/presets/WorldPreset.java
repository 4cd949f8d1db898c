// Stand-in for Minecraft's net.minecraft.world.level.levelgen.presets.WorldPreset (type only; WorldPresets.load reads them).
package net.minecraft.world.level.levelgen.presets;

public final class WorldPreset {
}
