// Stand-in for Minecraft's BlockEntityType: an id and a factory.
package net.minecraft.world.level.block.entity;

import java.util.function.Function;

import net.minecraft.core.BlockPos;

public record BlockEntityType<T extends BlockEntity>(String id, Function<BlockPos, T> factory) {
    public static final BlockEntityType<ChestBlockEntity> CHEST = new BlockEntityType<>("minecraft:chest", ChestBlockEntity::new);
}
