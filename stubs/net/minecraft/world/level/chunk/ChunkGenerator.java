// Stand-in for Minecraft's ChunkGenerator; decoded by "type" through BuiltInRegistries.CHUNK_GENERATOR.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;

import org.jspecify.annotations.Nullable;

public abstract class ChunkGenerator {
    public static final Codec<ChunkGenerator> CODEC =
            BuiltInRegistries.CHUNK_GENERATOR.byNameCodec().dispatch("type", ChunkGenerator::codec, codec -> codec);
    protected final BiomeSource biomeSource;

    /**
     * Only the biome source is kept here, while Minecraft's constructor also derives each biome's
     * generation settings and the per-step feature lists from it.
     */
    protected ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    protected abstract MapCodec<? extends ChunkGenerator> codec();

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    protected abstract ChunkPos getOrigin(RandomState randomState);

    /** Stand-in helper for the server's vanilla spawn placement: the generator's spawn chunk guess. */
    public ChunkPos spawnChunk(RandomState randomState) {
        return getOrigin(randomState);
    }

    public abstract CompletableFuture<ChunkAccess> buildTerrain(ChunkAccess chunk, Blender blender, RandomState randomState,
            StructureManager structureManager, BiomeManager biomeManager, @Nullable WorldGenRegion carverBiomeRegion,
            Set<Holder<Biome>> possibleBiomes);

    public abstract void addDebugScreenInfo(List<String> result, RandomState randomState, BlockPos feetPos,
            SamplerContext samplerContext);
}
