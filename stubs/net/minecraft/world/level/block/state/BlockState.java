// Stand-in for Minecraft's BlockState: the single state of a Block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return block.tags.contains(tag);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public FluidState getFluidState() {
        // Every liquid block counts as a source here, unlike Minecraft, where the block's level
        // property decides.
        return block instanceof LiquidBlock ? FluidState.SOURCE : FluidState.EMPTY;
    }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        // Full cube or nothing by the solid flag, unlike Minecraft's per-block shapes.
        return block.solid ? Shapes.block() : Shapes.empty();
    }

    public boolean hasBlockEntity() {
        return block.entityType != null;
    }

    @Override
    public String toString() {
        return block.id;
    }
}
