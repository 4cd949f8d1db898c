// Stand-in for Minecraft's RandomizableContainer (the loot table is kept as its id).
package net.minecraft.world;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public interface RandomizableContainer {
    @Nullable Identifier getLootTable();

    void setLootTable(@Nullable Identifier lootTable);
}
