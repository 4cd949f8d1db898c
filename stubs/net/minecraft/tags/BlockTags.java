// Stand-in for Minecraft's BlockTags (the tags the spawn search reads).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> GRASS_BLOCKS = create("grass_blocks");
    public static final TagKey<Block> DIRT = create("dirt");
    public static final TagKey<Block> LOGS = create("logs");

    private static TagKey<Block> create(String name) {
        return new TagKey<>(Registries.BLOCK, Identifier.withDefaultNamespace(name));
    }
}
