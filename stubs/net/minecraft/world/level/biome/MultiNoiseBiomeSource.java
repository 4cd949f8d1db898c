// Stand-in for Minecraft's MultiNoiseBiomeSource: plain noise bands of biomes.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.RandomState;

public class MultiNoiseBiomeSource extends BiomeSource {
    // Overworld biomes by band of the biome noise: forests among plains, a little desert.
    private static final double[] LIMITS = {0.3, 0.42, 0.5, 0.55, 0.62, 0.66, 0.85, 1};
    private static final List<ResourceKey<Biome>> BANDS = List.of(Biomes.PLAINS, Biomes.FOREST, Biomes.BIRCH_FOREST,
            Biomes.FLOWER_FOREST, Biomes.DARK_FOREST, Biomes.OLD_GROWTH_BIRCH_FOREST, Biomes.PLAINS, Biomes.DESERT);
    final ResourceKey<MultiNoiseBiomeSourceParameterList> preset;

    public MultiNoiseBiomeSource(ResourceKey<MultiNoiseBiomeSourceParameterList> preset) {
        this.preset = preset;
    }

    public boolean stable(ResourceKey<MultiNoiseBiomeSourceParameterList> key) {
        return preset.equals(key);
    }

    /**
     * Unlike the game's climate search, one noise value picks a band here: v = 0.45 passes 0.3 and
     * 0.42 and stops at 0.5, giving BIRCH_FOREST.
     */
    @Override
    public Holder<Biome> getNoiseBiome(int x, int z, RandomState random) {
        ResourceKey<Biome> biome = Biomes.THE_END;
        if (preset.equals(MultiNoiseBiomeSourceParameterLists.NETHER)) {
            biome = Biomes.NETHER_WASTES;
        } else if (preset.equals(MultiNoiseBiomeSourceParameterLists.OVERWORLD)) {
            double v = random.noise(x, z, 256, 1);
            int band = 0;
            while (v >= LIMITS[band]) {
                band++;
            }
            biome = BANDS.get(band);
        }
        return BuiltInRegistries.registry(Registries.BIOME).get(biome).orElseThrow();
    }
}
