// Stand-in for Minecraft's Block: one state per block, a solid flag and tags.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class Block {
    public static final int UPDATE_CLIENTS = 2;
    private static final List<Block> BY_INDEX = new ArrayList<>();
    public final String id;
    public final int index;
    public final boolean solid;
    public final @Nullable BlockEntityType<?> entityType;
    public final Set<TagKey<Block>> tags;
    private final BlockState state = new BlockState(this);

    @SafeVarargs
    Block(String name, boolean solid, @Nullable BlockEntityType<?> entityType, TagKey<Block>... tags) {
        this.id = "minecraft:" + name;
        this.solid = solid;
        this.entityType = entityType;
        this.tags = Set.of(tags);
        this.index = BY_INDEX.size();
        BY_INDEX.add(this);
    }

    public BlockState defaultBlockState() {
        return state;
    }

    public static Block byIndex(int index) {
        return BY_INDEX.get(index);
    }

    public static List<Block> all() {
        return BY_INDEX;
    }

    /**
     * Ignores the face and only checks identity with the full cube, unlike Minecraft, which tests
     * whether that face of the shape is full.
     */
    public static boolean isFaceFull(VoxelShape shape, Direction face) {
        return shape == Shapes.block();
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
