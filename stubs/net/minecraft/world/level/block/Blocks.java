// Stand-in for Minecraft's Blocks: only the blocks the plain generator uses.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Blocks {
    public static final Block AIR = new Block("air", false, null);
    public static final Block STONE = new Block("stone", true, null);
    public static final Block DIRT = new Block("dirt", true, null, BlockTags.DIRT);
    public static final Block GRASS_BLOCK = new Block("grass_block", true, null, BlockTags.GRASS_BLOCKS, BlockTags.DIRT);
    public static final Block SAND = new Block("sand", true, null);
    public static final Block BEDROCK = new Block("bedrock", true, null);
    public static final Block WATER = new LiquidBlock("water");
    public static final Block OAK_LOG = new Block("oak_log", true, null, BlockTags.LOGS);
    public static final Block OAK_LEAVES = new Block("oak_leaves", true, null);
    public static final Block CHEST = new Block("chest", true, BlockEntityType.CHEST);
}
