// Stand-in for Minecraft's Biome: tree chance per column and surface block.
package net.minecraft.world.level.biome;

import net.minecraft.world.level.block.Block;

public record Biome(float trees, Block surface) {
}
