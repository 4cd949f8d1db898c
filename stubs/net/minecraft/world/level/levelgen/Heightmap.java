// Stand-in for Minecraft's Heightmap: the two motion-blocking kinds.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    public enum Types {
        MOTION_BLOCKING,
        MOTION_BLOCKING_NO_LEAVES;

        public boolean blocks(BlockState state) {
            // Only oak leaves count as leaves here; Minecraft excludes all leaves.
            return (state.getBlock().solid || !state.getFluidState().isEmpty())
                    && !(this == MOTION_BLOCKING_NO_LEAVES && state.is(Blocks.OAK_LEAVES));
        }
    }
}
