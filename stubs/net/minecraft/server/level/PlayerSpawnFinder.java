// Stand-in for Minecraft's PlayerSpawnFinder: dry open ground in a chunk.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jspecify.annotations.Nullable;

public final class PlayerSpawnFinder {
    /** The first column with a solid, leaf-free, dry top; the position above it, or null. */
    public static @Nullable BlockPos getSpawnPosInChunk(ServerLevel level, ChunkPos pos) {
        LevelChunk chunk = level.getChunk(pos.x(), pos.z());
        for (int lz = 0; lz < 16; lz++) {
            for (int lx = 0; lx < 16; lx++) {
                int top = chunk.getHeight(Heightmap.Types.MOTION_BLOCKING, lx, lz);
                BlockPos ground = new BlockPos(pos.getMinBlockX() + lx, top, pos.getMinBlockZ() + lz);
                if (top > chunk.getMinY() && top == chunk.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, lx, lz)
                        && chunk.getBlockState(ground).getFluidState().isEmpty()) {
                    return ground.above();
                }
            }
        }
        return null;
    }
}
