// Stand-in for Minecraft's NoiseBasedChunkGenerator: plain seeded terrain, trees, chests, creatures.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;

import org.jspecify.annotations.Nullable;

public class NoiseBasedChunkGenerator extends ChunkGenerator {
    public static final MapCodec<NoiseBasedChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            BiomeSource.CODEC.fieldOf("biome_source").forGetter(ChunkGenerator::getBiomeSource),
            NoiseGeneratorSettings.CODEC.fieldOf("settings").forGetter(NoiseBasedChunkGenerator::generatorSettings))
            .apply(i, NoiseBasedChunkGenerator::new));
    private final Holder<NoiseGeneratorSettings> settings;

    public NoiseBasedChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        super(biomeSource);
        this.settings = settings;
    }

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }

    public Holder<NoiseGeneratorSettings> generatorSettings() {
        return settings;
    }

    public boolean stable(ResourceKey<NoiseGeneratorSettings> key) {
        return settings.is(key);
    }

    /** The y of the top terrain block of the column. */
    private int surface(int x, int z, RandomState random) {
        // Height is baseHeight plus two value-noise layers, within about 20 and 4 blocks, with no
        // caves or overhangs, unlike Minecraft's density functions.
        return settings.value().baseHeight() + (int) ((random.noise(x, z, 128, 0) - 0.5) * 40 + (random.noise(x, z, 24, 3) - 0.5) * 8);
    }

    /** The nearest chunk around 0, 0 whose middle is dry land. */
    @Override
    protected ChunkPos getOrigin(RandomState random) {
        for (int r = 0; r < 64; r++) {
            for (int cx = -r; cx <= r; cx++) {
                for (int cz = -r; cz <= r; cz++) {
                    if (Math.max(Math.abs(cx), Math.abs(cz)) == r && surface(cx * 16 + 8, cz * 16 + 8, random) >= settings.value().seaLevel()) {
                        return new ChunkPos(cx, cz);
                    }
                }
            }
        }
        return new ChunkPos(0, 0);
    }

    @Override
    public CompletableFuture<ChunkAccess> buildTerrain(ChunkAccess chunk, Blender blender, RandomState random,
            StructureManager structureManager, BiomeManager biomeManager, @Nullable WorldGenRegion carverBiomeRegion,
            Set<Holder<Biome>> possibleBiomes) {
        int sea = settings.value().seaLevel();
        int bottom = chunk.getMinY();
        ChunkPos pos = chunk.getPos();
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        for (int lz = 0; lz < 16; lz++) {
            for (int lx = 0; lx < 16; lx++) {
                int x = pos.getMinBlockX() + lx;
                int z = pos.getMinBlockZ() + lz;
                int h = surface(x, z, random);
                Biome biome = biomeSource.getNoiseBiome(x, z, random).value();
                for (int y = bottom; y <= Math.max(h, sea); y++) {
                    // Columns hold only bedrock, stone, three dirt, a biome top block or water,
                    // unlike Minecraft's surface rules, aquifers and ores.
                    Block block = y == bottom ? Blocks.BEDROCK : y < h - 3 ? Blocks.STONE : y < h ? Blocks.DIRT
                            : y > h ? Blocks.WATER : h < sea ? Blocks.DIRT : biome.surface();
                    chunk.setBlockState(at.set(x, y, z), block.defaultBlockState());
                }
                // Trees stay two blocks inside the chunk so their leaves fit in it.
                if (h >= sea && lx > 1 && lx < 14 && lz > 1 && lz < 14 && random.hash(x, z, 2) < biome.trees()) {
                    // Trees are placed along with the terrain here; Minecraft places features in a
                    // later decoration step.
                    tree(chunk, at, x, h, z, 4 + (int) (random.hash(x, z, 4) * 3));
                }
            }
        }
        // Now and then a chest with a loot table, and a creature, on dry ground in the chunk.
        int x = pos.getMinBlockX() + (int) (random.hash(pos.x(), pos.z(), 5) * 16);
        int z = pos.getMinBlockZ() + (int) (random.hash(pos.x(), pos.z(), 6) * 16);
        int top = chunk.getHeight(Heightmap.Types.MOTION_BLOCKING, x & 15, z & 15);
        BlockState ground = chunk.getBlockState(at.set(x, top, z));
        if (ground.is(BlockTags.DIRT) || ground.is(Blocks.SAND)) {
            if (random.hash(pos.x(), pos.z(), 7) < 0.1) {
                // This chest comes from no structure; Minecraft places loot chests through
                // structures and features.
                chunk.setBlockState(at.set(x, top + 1, z), Blocks.CHEST.defaultBlockState());
                ((ChestBlockEntity) chunk.getBlockEntity(at)).setLootTable(Identifier.withDefaultNamespace("chests/simple_dungeon"));
            } else if (random.hash(pos.x(), pos.z(), 8) < 0.3 && chunk instanceof LevelChunk levelChunk
                    && levelChunk.getLevel() instanceof ServerLevel level) {
                // Pigs spawn only when the chunk is already a LevelChunk of a ServerLevel;
                // Minecraft spawns a chunk's first mobs in a separate step.
                Animal pig = new Animal("minecraft:pig", level);
                pig.setPos(x + 0.5, top + 1, z + 0.5);
                level.addFreshEntity(pig);
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    private static void tree(ChunkAccess chunk, BlockPos.MutableBlockPos at, int x, int ground, int z, int height) {
        int top = ground + height;
        for (int y = top - 1; y <= top + 1; y++) {
            int r = y < top + 1 ? 2 : 1;
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (chunk.getBlockState(at.set(x + dx, y, z + dz)).isAir()) {
                        chunk.setBlockState(at, Blocks.OAK_LEAVES.defaultBlockState());
                    }
                }
            }
        }
        for (int y = ground + 1; y <= top; y++) {
            chunk.setBlockState(at.set(x, y, z), Blocks.OAK_LOG.defaultBlockState());
        }
    }

    @Override
    public void addDebugScreenInfo(List<String> result, RandomState random, BlockPos feetPos, SamplerContext samplerContext) {
        result.add("Plain noise: " + settings.getRegisteredName() + " surface y " + surface(feetPos.getX(), feetPos.getZ(), random)
                + " in " + biomeSource.getNoiseBiome(feetPos.getX(), feetPos.getZ(), random).getRegisteredName());
    }
}
