// Stand-in for Minecraft's BlockEntity, saved as JSON.
package net.minecraft.world.level.block.entity;

import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.storage.ValueInput;

import org.jspecify.annotations.Nullable;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    public @Nullable ChunkAccess chunk;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos) {
        this.type = type;
        this.pos = pos;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    /**
     * Only marks the owning chunk unsaved, and does nothing before a chunk is attached, unlike
     * Minecraft, which also notifies the level of the change.
     */
    public void setChanged() {
        if (chunk != null) {
            chunk.markUnsaved();
        }
    }

    public JsonObject saveWithFullMetadata(RegistryAccess registries) {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", type.id());
        tag.addProperty("x", pos.getX());
        tag.addProperty("y", pos.getY());
        tag.addProperty("z", pos.getZ());
        saveAdditional(tag);
        return tag;
    }

    public void loadWithComponents(ValueInput input) {
        load(input.json());
    }

    protected abstract void saveAdditional(JsonObject tag);

    public abstract void load(JsonObject tag);
}
