// Stand-in for Minecraft's LevelChunkSection: 16x16x16 block indexes.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    // Block.index per position (y << 8 | z << 4 | x); null until a block is set.
    byte[] ids;
    private int nonAir;

    public BlockState getBlockState(int x, int y, int z) {
        // Only the block is kept, so its default state comes back; Minecraft keeps each position's
        // full state.
        return ids == null ? Blocks.AIR.defaultBlockState() : Block.byIndex(ids[y << 8 | z << 4 | x] & 0xFF).defaultBlockState();
    }

    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        if (ids == null) {
            ids = new byte[4096];
            Arrays.fill(ids, (byte) Blocks.AIR.index);
        }
        BlockState old = getBlockState(x, y, z);
        ids[y << 8 | z << 4 | x] = (byte) state.getBlock().index;
        if (old.isAir() != state.isAir()) {
            nonAir += state.isAir() ? -1 : 1;
        }
        return old;
    }

    public boolean hasOnlyAir() {
        return nonAir == 0;
    }
}
