// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterList (type of the preset keys).
package net.minecraft.world.level.biome;

public final class MultiNoiseBiomeSourceParameterList {
}
