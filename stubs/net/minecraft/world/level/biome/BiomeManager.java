// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeManager (type only).
package net.minecraft.world.level.biome;

public final class BiomeManager {
}
