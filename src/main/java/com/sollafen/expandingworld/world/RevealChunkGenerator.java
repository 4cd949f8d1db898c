package com.sollafen.expandingworld.world;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

/**
 * The overworld generator of the Expanding World world type, registered as expandingworld:revealed.
 * It keeps the noise settings and biome source of a vanilla overworld, but builds no terrain: the
 * land is revealed from the source dimension by {@link WorldGrowth}.
 */
public final class RevealChunkGenerator extends TerrainlessNoiseGenerator {
    /** The same fields as vanilla's noise generator, so presets describe it the same way. */
    public static final MapCodec<RevealChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            BiomeSource.CODEC.fieldOf("biome_source").forGetter(RevealChunkGenerator::getBiomeSource),
            NoiseGeneratorSettings.CODEC.fieldOf("settings").forGetter(RevealChunkGenerator::generatorSettings))
            .apply(i, RevealChunkGenerator::new));

    public RevealChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        super(biomeSource, settings);
    }

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }
}
