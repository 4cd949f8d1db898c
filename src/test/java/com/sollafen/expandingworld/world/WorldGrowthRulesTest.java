/*
 * Tests how WorldGrowth copies the source level into the Overworld around a center. syncChunk
 * reveals the day's square and clears columns that fall outside it. isColumnRevealed tests one
 * column, and measureRevealedDay derives a day from revealed columns. Spawn rules cover the
 * NeoForge host and findSpawnColumn. All tests share one server built from the mod's preset in
 * @BeforeAll, so each test works in its own chunks and blocks.
 */
package com.sollafen.expandingworld.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.Lifecycle;
import com.sollafen.expandingworld.ModContent;
import com.sollafen.expandingworld.world.WorldGrowth.Target;

import example.NeoForgeHost;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.LoaderHooks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.PrimaryLevelData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The reveal, clear, recovery and spawn rules of {@link WorldGrowth}, on stand-in servers of the mod's world type. */
class WorldGrowthRulesTest {
    /**
     * Static and shared: one world lives through every test, so block edits in one test stay for
     * the rest.
     */
    @TempDir static Path dir;
    static ServerLevel over;
    static ServerLevel src;

    /**
     * The reveal generator's codec is registered first, because decoding the preset needs it.
     */
    @BeforeAll
    static void start() {
        // As the loaders do: the generator codec is registered before the preset is decoded.
        Registry.register(BuiltInRegistries.CHUNK_GENERATOR, ModContent.REVEALED_GENERATOR_ID, ModContent.REVEALED_GENERATOR_CODEC);
        MinecraftServer server = server(dir, ModContent.PRESET_ID);
        over = server.overworld();
        src = server.getLevel(WorldGrowth.SOURCE);
    }

    static MinecraftServer server(Path dir, Identifier preset) {
        MinecraftServer server = new MinecraftServer(dir, preset, 42, new LoaderHooks() {}, line -> {});
        server.start();
        return server;
    }

    static Block at(int x, int y, int z) {
        return over.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    static void put(int x, int y, int z, Block block) {
        over.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 0);
    }

    @Test
    void syncChunkRevealsTheDaySquareAndClearsOnlySourceColumnsOfTheDroppedRing() {
        // Center (5, 9): day 3 reveals x 3..7 and z 7..11 of chunk 0, 0.
        assertTrue(WorldGrowth.syncChunk(over, src, over.getChunk(0, 0), 5, 9, new Target(3, 3, 3)));
        assertEquals(Blocks.BEDROCK, at(3, -64, 7));
        assertEquals(Blocks.BEDROCK, at(7, -64, 11));
        assertEquals(Blocks.AIR, at(8, -64, 9));
        assertEquals(Blocks.AIR, at(5, -64, 12));
        assertEquals(Blocks.AIR, at(9, -64, 5));
        // A second run with nothing to change reports false.
        assertFalse(WorldGrowth.syncChunk(over, src, over.getChunk(0, 0), 5, 9, new Target(3, 3, 3)));
        // Back to day 2: the ring at distance 2 goes, bedrock and all, but not a column without a bedrock bottom.
        put(7, -64, 9, Blocks.AIR);
        // Day 2 keeps only 3×3 (x 4..6, z 8..10); the ring at distance 2 is cleared.
        assertTrue(WorldGrowth.syncChunk(over, src, over.getChunk(0, 0), 5, 9, new Target(2, 2, 3)));
        // The corner column 3, 7 is emptied down to -64, bedrock included.
        assertEquals(-64, over.getHeight(Heightmap.Types.MOTION_BLOCKING, 3, 7));
        assertEquals(Blocks.BEDROCK, at(6, -64, 10));
        // The column without bedrock keeps its stone.
        assertEquals(Blocks.STONE, at(7, -63, 9));
    }

    @Test
    void revealFillsOnlyAirAndKeepsWaterAndBlocksAlreadyThere() {
        put(65, -60, 1, Blocks.WATER);
        put(65, -59, 1, Blocks.OAK_LOG);
        // Chunk 4, 0 covers x 64..79; day 1 reveals only column 65, 1.
        assertTrue(WorldGrowth.syncChunk(over, src, over.getChunk(4, 0), 65, 1, new Target(1, 1, 1)));
        assertEquals(Blocks.BEDROCK, at(65, -64, 1));
        // The water and log placed earlier survive; only air is filled from the source.
        assertEquals(Blocks.WATER, at(65, -60, 1));
        assertEquals(Blocks.OAK_LOG, at(65, -59, 1));
        assertEquals(Blocks.STONE, at(65, -58, 1));
        assertEquals(Blocks.AIR, at(66, -64, 1));
    }

    @Test
    void columnCountsAsRevealedByLowBedrockOrElseByABlockTheSourceHasThere() {
        assertFalse(WorldGrowth.isColumnRevealed(over, 33, 1));
        put(33, -64, 1, Blocks.BEDROCK);
        assertTrue(WorldGrowth.isColumnRevealed(over, 33, 1));
        put(34, -60, 1, Blocks.STONE);
        put(35, -60, 1, Blocks.OAK_LOG);
        assertTrue(WorldGrowth.isColumnRevealed(over, 34, 1));
        // The same chunk checked with null in place of the source does not count this column.
        assertFalse(WorldGrowth.isColumnRevealed(over.getChunk(2, 0), null, 2, 1));
        // The oak log is not counted as revealed, unlike the stone at 34, 1.
        assertFalse(WorldGrowth.isColumnRevealed(over, 35, 1));
    }

    @Test
    void revealedDayIsTheFirstGapOnTheFarthestAxisWithinTheCap() {
        // Day 6 is 11×11 around 200, 200, that is 195..205 on both axes, inside chunk 12, 12.
        WorldGrowth.syncChunk(over, src, over.getChunk(12, 12), 200, 200, new Target(6, 6, 6));
        assertEquals(6, WorldGrowth.measureRevealedDay(over, 200, 200, 100));
        // The third argument caps the result.
        assertEquals(4, WorldGrowth.measureRevealedDay(over, 200, 200, 4));
        for (int x = 206; x <= 212; x++) {
            put(x, -64, 200, Blocks.BEDROCK);
        }
        // Bedrock now reaches x 212, distance 12, and a half-width of 12 is day 13.
        assertEquals(13, WorldGrowth.measureRevealedDay(over, 200, 200, 100));
        // With nothing revealed near 5000, 5000 the result is day 1.
        assertEquals(1, WorldGrowth.measureRevealedDay(over, 5000, 5000, 100));
    }

    @Test
    void neoForgePlacesTheInitialSpawnAtTheRevealGeneratorsGuess() {
        NeoForgeHost neoForge = new NeoForgeHost();
        neoForge.load(false);
        PrimaryLevelData data = new PrimaryLevelData(Lifecycle.stable());
        // Only the Overworld takes the spawn; the source level is refused.
        assertFalse(neoForge.createSpawnPosition(src, data));
        assertTrue(neoForge.createSpawnPosition(over, data));
        ChunkPos guess = ((RevealChunkGenerator) over.getChunkSource().getGenerator()).spawnGuess(over.getChunkSource().randomState());
        // The spawn is the guessed chunk's corner offset by 8, 64, 8.
        assertEquals(guess.getWorldPosition().offset(8, 64, 8), data.getRespawnData().pos());
    }

    @Test
    void spawnSearchStandsOnForestSoilNextToATrunk() {
        BlockPos spot = WorldGrowth.findSpawnColumn(over.getServer(), new BlockPos(0, 64, 0));
        assertTrue(src.getBiome(spot).getRegisteredName().endsWith("forest"));
        assertTrue(src.getBlockState(spot.below()).is(BlockTags.DIRT));
        boolean trunk = false;
        for (int i = 0; i < 27; i++) {
            // Walks a 3×3×3 block cube: x and z run -1..1 around the spot, and y runs 0..2 from it
            // upward.
            trunk |= src.getBlockState(spot.offset(i % 3 - 1, i / 9, i / 3 % 3 - 1)).is(BlockTags.LOGS);
        }
        assertTrue(trunk);
    }

    @Test
    void spawnSearchWithoutForestTakesOpenGroundAndWithoutGroundTheGuess(@TempDir Path a, @TempDir Path b) {
        MinecraftServer noForest = server(a, Identifier.parse("test:no_forest"));
        ServerLevel source = noForest.getLevel(WorldGrowth.SOURCE);
        ChunkPos dry = source.getChunkSource().getGenerator().spawnChunk(source.getChunkSource().randomState());
        BlockPos guess = dry.getWorldPosition().offset(8, 64, 8);
        BlockPos spot = WorldGrowth.findSpawnColumn(noForest, guess);
        // Ring by ring out from the middle of the guessed chunk (whose middle is dry land).
        assertEquals(7.5, spot.getX() - dry.getMinBlockX(), 0.5);
        assertEquals(7.5, spot.getZ() - dry.getMinBlockZ(), 0.5);
        assertEquals(Blocks.STONE, source.getBlockState(spot.below()).getBlock());
        assertTrue(source.getBlockState(spot).isAir());
        // Forests but no land at all: the vanilla guess as it came.
        assertEquals(guess, WorldGrowth.findSpawnColumn(server(b, Identifier.parse("test:empty_source")), guess));
    }
}
