// Stand-in for Minecraft's BiomeManager (type only).
package net.minecraft.world.level.biome;

public final class BiomeManager {
}
