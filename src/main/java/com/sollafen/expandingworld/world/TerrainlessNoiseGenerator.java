/*
 * Subclasses keep the noise-based biome source and settings while the terrain fill step does
 * nothing; the debug-screen lines get one extra note after the inherited ones.
 */
package com.sollafen.expandingworld.world;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;

import org.jspecify.annotations.Nullable;

/**
 * Noise-based chunk generator that builds no terrain of its own: chunks are returned unchanged
 * and the terrain is revealed from the source dimension.
 */
public abstract class TerrainlessNoiseGenerator extends NoiseBasedChunkGenerator {
    protected TerrainlessNoiseGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        super(biomeSource, settings);
    }

    /**
     * Exposes the inherited origin lookup publicly, returning the chunk position it computes from
     * the given random state.
     */
    public ChunkPos spawnGuess(RandomState randomState) {
        return getOrigin(randomState);
    }

    /**
     * Hands back the same chunk as an already completed future, so the step does no work and its
     * blender, biome and structure arguments go unused.
     */
    public CompletableFuture<ChunkAccess> buildTerrain(ChunkAccess chunk, Blender blender, RandomState randomState,
            StructureManager structureManager, BiomeManager biomeManager, @Nullable WorldGenRegion carverBiomeRegion,
            Set<Holder<Biome>> possibleBiomes) {
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void addDebugScreenInfo(List<String> result, RandomState randomState, BlockPos feetPos,
            SamplerContext samplerContext) {
        // Calling super first keeps the inherited noise lines, so the note is appended after them
        // at the end of the list.
        super.addDebugScreenInfo(result, randomState, feetPos, samplerContext);
        result.add("Expanding World: terrain is revealed from the source dimension");
    }
}
