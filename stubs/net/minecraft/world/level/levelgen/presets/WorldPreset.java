// Stand-in for Minecraft's WorldPreset (type only; WorldPresets.load reads them).
package net.minecraft.world.level.levelgen.presets;

public final class WorldPreset {
}
