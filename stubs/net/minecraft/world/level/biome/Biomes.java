// Stand-in for Minecraft's Biomes: keys of the biomes the plain generator uses.
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = register("plains", 0.002F, Blocks.GRASS_BLOCK);
    public static final ResourceKey<Biome> FOREST = register("forest", 0.04F, Blocks.GRASS_BLOCK);
    public static final ResourceKey<Biome> FLOWER_FOREST = register("flower_forest", 0.02F, Blocks.GRASS_BLOCK);
    public static final ResourceKey<Biome> BIRCH_FOREST = register("birch_forest", 0.04F, Blocks.GRASS_BLOCK);
    public static final ResourceKey<Biome> OLD_GROWTH_BIRCH_FOREST = register("old_growth_birch_forest", 0.05F, Blocks.GRASS_BLOCK);
    public static final ResourceKey<Biome> DARK_FOREST = register("dark_forest", 0.1F, Blocks.GRASS_BLOCK);
    public static final ResourceKey<Biome> DESERT = register("desert", 0F, Blocks.SAND);
    public static final ResourceKey<Biome> NETHER_WASTES = register("nether_wastes", 0F, Blocks.STONE);
    public static final ResourceKey<Biome> THE_END = register("the_end", 0F, Blocks.STONE);

    /**
     * Unlike Minecraft, whose Biomes only creates keys and loads biome values from data, this also
     * registers each biome with its tree chance and surface block into a built-in registry when
     * the class loads.
     */
    private static ResourceKey<Biome> register(String name, float trees, Block surface) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Registry.register(BuiltInRegistries.registry(Registries.BIOME), id, new Biome(trees, surface));
        return ResourceKey.create(Registries.BIOME, id);
    }
}
