// Stand-in for Minecraft's ChestBlockEntity: a loot table id and item ids.
package net.minecraft.world.level.block.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.RandomizableContainer;

import org.jspecify.annotations.Nullable;

public class ChestBlockEntity extends BlockEntity implements Container, RandomizableContainer {
    private @Nullable Identifier lootTable;
    /**
     * Item ids without counts or slots, unlike Minecraft's chest, which holds 27 slots of item
     * stacks.
     */
    private final List<String> items = new ArrayList<>();

    public ChestBlockEntity(BlockPos pos) {
        super(BlockEntityType.CHEST, pos);
    }

    @Override
    public @Nullable Identifier getLootTable() {
        return lootTable;
    }

    @Override
    public void setLootTable(@Nullable Identifier lootTable) {
        this.lootTable = lootTable;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public void clearContent() {
        items.clear();
    }

    @Override
    protected void saveAdditional(JsonObject tag) {
        if (lootTable != null) {
            tag.addProperty("LootTable", lootTable.toString());
        }
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        tag.add("Items", list);
    }

    @Override
    public void load(JsonObject tag) {
        lootTable = tag.has("LootTable") ? Identifier.parse(tag.get("LootTable").getAsString()) : null;
        items.clear();
        if (tag.has("Items")) {
            tag.getAsJsonArray("Items").forEach(e -> items.add(e.getAsString()));
        }
    }
}
