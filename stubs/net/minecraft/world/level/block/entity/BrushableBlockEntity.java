// Stand-in for Minecraft's BrushableBlockEntity (the plain generator places none).
package net.minecraft.world.level.block.entity;

import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class BrushableBlockEntity extends BlockEntity {
    private @Nullable Identifier lootTable;
    private long lootTableSeed;

    public BrushableBlockEntity(BlockEntityType<?> type, BlockPos pos) {
        super(type, pos);
    }

    public void setLootTable(@Nullable Identifier lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }

    /**
     * Writes to a JSON object, not the game's saved tag data, and only the loot table fields.
     */
    @Override
    protected void saveAdditional(JsonObject tag) {
        if (lootTable != null) {
            tag.addProperty("LootTable", lootTable.toString());
            tag.addProperty("LootTableSeed", lootTableSeed);
        }
    }

    /**
     * A missing LootTable gives null and a missing LootTableSeed gives 0.
     */
    @Override
    public void load(JsonObject tag) {
        setLootTable(tag.has("LootTable") ? Identifier.parse(tag.get("LootTable").getAsString()) : null,
                tag.has("LootTableSeed") ? tag.get("LootTableSeed").getAsLong() : 0L);
    }
}
