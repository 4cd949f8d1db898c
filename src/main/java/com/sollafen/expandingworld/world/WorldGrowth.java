package com.sollafen.expandingworld.world;

import com.sollafen.expandingworld.BorderMath;
import com.sollafen.expandingworld.ExpandingWorld;
import com.sollafen.expandingworld.ModContent;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongLinkedOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongListIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.LongPredicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.PlayerSpawnFinder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.Container;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/** Day-by-day expansion engine plus the spawn search that kicks it off. */
@SuppressWarnings("deprecation")
public final class WorldGrowth {
    public static final ResourceKey<Level> SOURCE =
            ResourceKey.create(Registries.DIMENSION, ModContent.SOURCE_TERRAIN_ID);

    /** Block update flags used when copying and clearing terrain. */
    private static final int COPY_FLAGS = 818;

    /** Give up waiting for a moved chunk's creatures after this many ticks. */
    private static final int ENTITY_MOVE_TIMEOUT_TICKS = 20 * 60;

    /** Overworld chunks currently loaded — owned by the tick thread. */
    private static final LongOpenHashSet LOADED = new LongOpenHashSet();

    /** Loaded chunks waiting to be synced. Insertion ordered so large batches can be drained
     *  with an explicit server-time budget. */
    private static final LongLinkedOpenHashSet PENDING = new LongLinkedOpenHashSet();

    /** Revealed columns per chunk whose source creatures still have to move over, and how many
     *  ticks each chunk has been waiting. */
    private static final Long2ObjectOpenHashMap<long[]> ENTITY_MOVES = new Long2ObjectOpenHashMap<>();
    private static final Long2IntOpenHashMap ENTITY_MOVE_AGE = new Long2IntOpenHashMap();

    /** Chunks already compared with the current target. Per-column work is stateless, so a target
     *  change only needs to re-verify chunks, not repeat their block writes. */
    private static final LongOpenHashSet VERIFIED = new LongOpenHashSet();
    private static @Nullable Target verifiedTarget;
    /**
     * Volatile so a write from a test thread is seen by the server thread.
     */
    private static volatile boolean syncPausedForTest;

    /** Throttling inputs. Chunks within NEAR_PLAYER_CHUNKS of a player are always synced; the rest
     *  share a time budget per call. Batch totals are logged once a day's work is done. */
    private static final int NEAR_PLAYER_CHUNKS = 2;
    private static final long BACKGROUND_BUDGET_NANOS = 8_000_000L;
    private static long batchChanged;
    private static long batchNanos;
    private static long batchDay;

    private WorldGrowth() {}

    /**
     * Both the reveal generator on the overworld and the source level must be present.
     */
    public static boolean isActive(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        return overworld != null
                && overworld.getChunkSource().getGenerator() instanceof RevealChunkGenerator
                && server.getLevel(SOURCE) != null;
    }

    /** Clears all in-memory tracking state. Called when (re)starting a server. */
    public static void reset() {
        LOADED.clear();
        PENDING.clear();
        ENTITY_MOVES.clear();
        ENTITY_MOVE_AGE.clear();
        VERIFIED.clear();
        verifiedTarget = null;
    }

    /** Test seam that pauses syncing of pending chunks. */
    public static void setSyncPausedForTest(boolean paused) {
        syncPausedForTest = paused;
    }

    /** The days that decide which columns are revealed, kept or cleared. */
    public record Target(long revealDay, long keepDay, long highWaterDay) {}

    /** Chunk-load event: tracks a loaded overworld chunk of an Expanding World and queues it
     *  for syncing. */
    public static void onChunkLoad(LevelChunk chunk) {
        if (!(chunk.getLevel() instanceof ServerLevel level)
                || level.dimension() != Level.OVERWORLD
                || !(level.getChunkSource().getGenerator() instanceof RevealChunkGenerator)) {
            return;
        }
        long key = chunk.getPos().pack();
        LOADED.add(key);
        // A chunk already queued keeps its place in the insertion order.
        PENDING.add(key);
    }

    /** Chunk-unload event: forgets an unloaded overworld chunk. */
    public static void onChunkUnload(LevelChunk chunk) {
        // The generator isn't checked here; removing keys that were never tracked has no effect.
        // Waiting creature moves for the chunk are kept.
        if (!(chunk.getLevel() instanceof ServerLevel level) || level.dimension() != Level.OVERWORLD) {
            return;
        }
        long key = chunk.getPos().pack();
        LOADED.remove(key);
        PENDING.remove(key);
    }

    // ------------------------------------------------------------------
    //  Spawn search
    // ------------------------------------------------------------------

    private static final Set<ResourceKey<Biome>> FORESTS = Set.of(
            Biomes.FOREST,
            Biomes.FLOWER_FOREST,
            Biomes.BIRCH_FOREST,
            Biomes.OLD_GROWTH_BIRCH_FOREST,
            Biomes.DARK_FOREST);

    private static boolean isForest(Holder<Biome> biome) {
        return FORESTS.stream().anyMatch(biome::is);
    }

    /** Where first spawns land: a seeded random jump of up to 10,000 blocks from vanilla's guess,
     *  then the nearest forest with ground next to a tree. Without one, a ground search around
     *  vanilla's guess. */
    public static BlockPos findSpawnColumn(MinecraftServer server, BlockPos vanillaGuess) {
        ServerLevel source = server.getLevel(SOURCE);
        // Seeded from the source world's seed, so the same world always picks the same offset;
        // nextInt(20001) - 10000 spans -10,000 to 10,000 inclusive.
        Random pick = new Random(source.getSeed() ^ 0x5deece66dL ^ 0x45785745L);
        // Clamped to plus or minus 29,000,000 so the search point stays within world coordinates.
        int searchX = Mth.clamp(vanillaGuess.getX() + pick.nextInt(20001) - 10000, -29_000_000, 29_000_000);
        int searchZ = Mth.clamp(vanillaGuess.getZ() + pick.nextInt(20001) - 10000, -29_000_000, 29_000_000);
        // Search up to 12,800 blocks out in 32-block horizontal steps.
        var forest = source.findClosestBiome3d(WorldGrowth::isForest,
                new BlockPos(searchX, 72, searchZ), 6400 * 2, 32, 1000);
        if (forest == null) {
            // No forest near the random spot: search around vanilla's guess instead.
            forest = source.findClosestBiome3d(WorldGrowth::isForest,
                    new BlockPos(vanillaGuess.getX(), 72, vanillaGuess.getZ()), 6400 * 2, 32, 1000);
        }
        if (forest != null) {
            @Nullable BlockPos spot = findForestStart(source, forest.getFirst());
            if (spot != null) {
                ExpandingWorld.LOGGER.info("Expanding World: starting in a {} at {}.",
                        forest.getSecond().getRegisteredName(), spot.toShortString());
                return spot;
            }
            ExpandingWorld.LOGGER.warn("Expanding World: found a forest at {} but no good ground next to" +
                    " a tree; using the normal spawn search.", forest.getFirst().toShortString());
        } else {
            ExpandingWorld.LOGGER.warn("Expanding World: no forest within 12,800 blocks of {}; using" +
                    " the normal spawn search.", vanillaGuess.toShortString());
        }
        // Fallback: spiral over 11x11 chunks around vanilla's guess for open, solid ground.
        ChunkPos start = ChunkPos.containing(vanillaGuess);
        BlockPos fallback = null;
        int x = 0, z = 0, dx = 0, dz = -1;
        for (int i = 0; i < 121; i++) {
            ChunkPos chunkPos = new ChunkPos(start.x() + x, start.z() + z);
            @Nullable BlockPos ground = findGroundInChunk(source, chunkPos);
            if (ground != null) {
                return ground;
            }
            // Only the first chunk with a vanilla spawn position is remembered; it is used only
            // when no chunk has qualifying ground.
            if (fallback == null) {
                fallback = PlayerSpawnFinder.getSpawnPosInChunk(source, chunkPos);
            }
            // Turns at the corners of an outward square spiral: the first nine steps visit (0,0),
            // (1,0), (1,1), (0,1), (-1,1), (-1,0), (-1,-1), (0,-1), (1,-1), and 121 steps cover
            // 11x11 chunks.
            if (x == z || (x < 0 && x == -z) || (x > 0 && x == 1 - z)) {
                int old = dx;
                dx = -dz;
                dz = old;
            }
            x += dx;
            z += dz;
        }
        if (fallback != null) {
            return fallback;
        }
        ExpandingWorld.LOGGER.warn("Expanding World: no ideal spawn block found near {}, using it anyway.",
                vanillaGuess.toShortString());
        return vanillaGuess;
    }

    /** Find a first-spawn spot around the chosen forest point. Prefer a spot right next to a tree
     *  trunk, but after the first nine chunks accept one two blocks away. */
    private static @Nullable BlockPos findForestStart(ServerLevel source, BlockPos around) {
        ChunkPos start = ChunkPos.containing(around);
        BlockPos second = null;
        int x = 0, z = 0, dx = 0, dz = -1;
        for (int i = 0; i < 81; i++) {                 // outward 9x9-chunk spiral
            ChunkPos chunkPos = new ChunkPos(start.x() + x, start.z() + z);
            LevelChunk chunk = source.getChunk(chunkPos.x(), chunkPos.z());
            for (int lz = 0; lz < 16; lz++) {
                for (int lx = 0; lx < 16; lx++) {
                    int top = chunk.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, lx, lz);
                    // The chunk height is the topmost motion-blocking non-leaf block, so feet is
                    // the space on top of it and ground is the block below.
                    BlockPos feet = new BlockPos(chunkPos.getMinBlockX() + lx, top + 1, chunkPos.getMinBlockZ() + lz);
                    BlockState ground = chunk.getBlockState(feet.below());
                    boolean soil = ground.is(BlockTags.GRASS_BLOCKS) || ground.is(BlockTags.DIRT);
                    // Grass or dirt in a forest biome with room for the player's body.
                    if (soil && isForest(source.getBiome(feet)) && standable(source, feet) && standable(source, feet.above())) {
                        int trunk = trunkDistance(source, feet);
                        if (trunk == 1) {
                            return feet;
                        }
                        // Only the first two-away spot is kept.
                        if (trunk == 2 && second == null) {
                            second = feet;
                        }
                    }
                }
            }
            // i is 8 after the ninth chunk, which completes the 3x3 block around the start; from
            // then on a two-away spot ends the search, while a trunk-adjacent one returns at once
            // from any chunk.
            if (i >= 8 && second != null) {
                return second;
            }
            if (x == z || (x < 0 && x == -z) || (x > 0 && x == 1 - z)) {
                int old = dx;
                dx = -dz;
                dz = old;
            }
            x += dx;
            z += dz;
        }
        return second;
    }

    /** True when the block holds no fluid and has no collision shape. */
    private static boolean standable(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.getFluidState().isEmpty()
                && state.getCollisionShape(level, pos).isEmpty();
    }

    /** 1 next-to-a-trunk, 2 two-away, 0 further. Checks from feet level up to two blocks above;
     *  only logs count. */
    private static int trunkDistance(ServerLevel level, BlockPos feet) {
        for (int r = 1; r <= 2; r++) {
            for (int ox = -r; ox <= r; ox++) {
                for (int oz = -r; oz <= r; oz++) {
                    // Only the edge of the square at radius r: 8 offsets for r 1 and 16 for r 2,
                    // each checked at three heights.
                    if (Math.max(Math.abs(ox), Math.abs(oz)) != r) {
                        continue;
                    }
                    for (int oy = 0; oy <= 2; oy++) {
                        if (level.getBlockState(feet.offset(ox, oy, oz)).is(BlockTags.LOGS)) {
                            return r;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /** The top of the column ignoring leaves, or null when the column has nothing above the floor. */
    public static @Nullable BlockPos groundSpawn(ServerLevel overworld, int x, int z) {
        int y = overworld.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // Level height is the first free block above the top, so y at the floor means an empty
        // column.
        return y > overworld.getMinY() ? new BlockPos(x, y, z) : null;
    }

    /** Rings out from the chunk centre for dry ground with a full top face, air above it and no
     *  leaves overhead. Returns null when nothing in the chunk qualifies. */
    private static @Nullable BlockPos findGroundInChunk(ServerLevel source, ChunkPos chunkPos) {
        LevelChunk chunk = source.getChunk(chunkPos.x(), chunkPos.z());
        for (int ring = 0; ring <= 8; ring++) {
            // Ring k spans local coordinates 8-k to 7+k and only its edge is visited, so each
            // column is checked once; ring 1 is the middle 2x2 and ring 8 the whole chunk.
            for (int lx = 8 - ring; lx <= 7 + ring; lx++) {
                for (int lz = 8 - ring; lz <= 7 + ring; lz++) {
                    if (lx < 0 || lz < 0 || lx > 15 || lz > 15
                            || (lx != 8 - ring && lx != 7 + ring && lz != 8 - ring && lz != 7 + ring)) {
                        continue;
                    }
                    int top = chunk.getHeight(Heightmap.Types.MOTION_BLOCKING, lx, lz);
                    int noLeaves = chunk.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, lx, lz);
                    if (top != noLeaves || top <= source.getMinY()) {
                        continue; // leaves over this column, or no ground at all
                    }
                    BlockPos ground = new BlockPos(chunkPos.getMinBlockX() + lx, top, chunkPos.getMinBlockZ() + lz);
                    BlockState below = chunk.getBlockState(ground);
                    if (below.getFluidState().isEmpty()
                            && Block.isFaceFull(below.getCollisionShape(source, ground), Direction.UP)
                            && chunk.getBlockState(ground.above()).isAir()) {
                        // Returns the air block above the ground, where the player stands.
                        return ground.above();
                    }
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------
    //  Tick engine (server thread)
    // ------------------------------------------------------------------

    public static void tick(MinecraftServer server, int centerX, int centerZ,
            Target target, long tickCount) {
        ServerLevel overworld = server.overworld();
        ServerLevel source = server.getLevel(SOURCE);
        if (source == null) {
            return;
        }
        // Reveals run before the creature moves, so creatures queued by this tick's reveals are
        // tried in the same tick.
        processPending(overworld, source, centerX, centerZ, target);
        moveWaitingEntities(overworld, source);

        // Every 200 ticks, request the source chunks of the next reveal ring near players.
        if (tickCount % 200 == 0) {
            preloadNextRing(overworld, source, centerX, centerZ, target.revealDay());
        }
    }

    /** Queues every loaded chunk not yet verified against this target, then processes the queue. */
    public static void syncLoaded(MinecraftServer server, int centerX, int centerZ, Target target) {
        ServerLevel overworld = server.overworld();
        ServerLevel source = server.getLevel(SOURCE);
        if (source == null) {
            return;
        }
        startVerifiedTarget(target);
        for (long key : LOADED.toLongArray()) {
            if (!VERIFIED.contains(key)) {
                PENDING.add(key);
            }
        }
        processPending(overworld, source, centerX, centerZ, target);
        // The center chunk is synced at once, whatever the queue's time budget left: onServerStarted
        // reads its ground right after this call.
        if (!syncPausedForTest) {
            syncKey(overworld, source, ChunkPos.pack(centerX >> 4, centerZ >> 4), centerX, centerZ, target);
        }
    }

    private static void startVerifiedTarget(Target target) {
        // The record compares all three days, so a change to any of them drops every verification.
        if (!target.equals(verifiedTarget)) {
            VERIFIED.clear();
            verifiedTarget = target;
        }
    }

    /**
     * Pending processing: near-player chunks first (no limit), then the remaining chunks in
     * insertion order until the background time budget runs out.
     */
    private static void processPending(ServerLevel overworld, ServerLevel source, int centerX,
            int centerZ, Target target) {
        if (PENDING.isEmpty() || syncPausedForTest) {
            return;
        }
        startVerifiedTarget(target);
        long effectiveDay = target.revealDay();
        long started = System.nanoTime();

        // Batch totals belong to one reveal day; a new day starts them over.
        if (batchDay != effectiveDay) {
            batchDay = effectiveDay;
            batchChanged = 0;
            batchNanos = 0;
        }
        List<ServerPlayer> players = overworld.players();

        if (!players.isEmpty()) {
            // Near keys are collected first and removed afterwards, so PENDING isn't changed while
            // its iterator runs. Chunks within two chunks of any player on both axes, a 5x5 area,
            // count as near.
            LongArrayList near = new LongArrayList();
            for (LongListIterator it = PENDING.iterator(); it.hasNext();) {
                long key = it.nextLong();
                int cx = ChunkPos.getX(key);
                int cz = ChunkPos.getZ(key);
                for (ServerPlayer player : players) {
                    ChunkPos at = player.chunkPosition();
                    if (Math.abs(at.x() - cx) <= NEAR_PLAYER_CHUNKS
                            && Math.abs(at.z() - cz) <= NEAR_PLAYER_CHUNKS) {
                        near.add(key);
                        break;
                    }
                }
            }
            for (var it = near.iterator(); it.hasNext();) {
                long key = it.nextLong();
                PENDING.remove(key);
                syncKey(overworld, source, key, centerX, centerZ, target);
            }
        }

        // The budget is measured from the start of the call, so near-player work that took 8 ms or
        // more leaves no time for background chunks in this call.
        while (!PENDING.isEmpty() && System.nanoTime() - started < BACKGROUND_BUDGET_NANOS) {
            syncKey(overworld, source, PENDING.removeFirstLong(), centerX, centerZ, target);
        }
        batchNanos += System.nanoTime() - started;

        // Logged once the queue drains, and only when some chunk changed.
        if (PENDING.isEmpty() && batchChanged > 0) {
            ExpandingWorld.LOGGER.info("Expanding World: revealed day {} terrain in {} chunk(s),"
                    + " {} ms of server time.", effectiveDay, batchChanged, batchNanos / 1_000_000);
            batchChanged = 0;
            batchNanos = 0;
        }
    }

    private static void syncKey(ServerLevel overworld, ServerLevel source, long key,
            int centerX, int centerZ, Target target) {
        if (VERIFIED.contains(key)) {
            return; // already verified against this target
        }
        // getChunkNow does not load the chunk.
        LevelChunk chunk = overworld.getChunkSource().getChunkNow(ChunkPos.getX(key), ChunkPos.getZ(key));
        if (chunk == null) {
            return; // unloaded again; a chunk load event re-queues it later
        }
        if (syncChunk(overworld, source, chunk, centerX, centerZ, target)) {
            batchChanged++;
        }
        // Marked verified even when nothing changed, so the chunk isn't compared again until the
        // target changes.
        VERIFIED.add(key);
    }

    public static boolean hasPendingWork() {
        return !PENDING.isEmpty();
    }

    /**
     * True when this column looks like source terrain, judged from the chunk itself: bedrock in
     * the lowest eight layers, or otherwise a non-fillable block there matching the source chunk.
     *
     * @param sourceChunk lazy source chunk for the no-bedrock fallback, or null to assume unsure
     */
    public static boolean isColumnRevealed(LevelChunk chunk, @Nullable Supplier<LevelChunk> sourceChunk, int lx, int lz) {
        LevelChunkSection bottom = chunk.getSection(0);
        if (bottom.hasOnlyAir()) {
            return false; // never synced
        }
        boolean somethingElse = false;
        // The lowest eight block layers of the world, all inside the bottom section.
        for (int ly = 0; ly < REVEAL_MARK_HEIGHT; ly++) {
            BlockState state = bottom.getBlockState(lx & 15, ly, lz & 15);
            if (state.is(Blocks.BEDROCK)) {
                return true;
            }
            somethingElse |= !isFillable(state);
        }
        // No bedrock this low: compare the non-fillable blocks with the source chunk.
        if (somethingElse && sourceChunk != null) {
            LevelChunkSection natural = sourceChunk.get().getSection(0);
            for (int ly = 0; ly < REVEAL_MARK_HEIGHT; ly++) {
                BlockState state = bottom.getBlockState(lx & 15, ly, lz & 15);
                // Block states are shared instances, so == compares the block and all its
                // properties.
                if (!isFillable(state) && state == natural.getBlockState(lx & 15, ly, lz & 15)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the column looks like source terrain (see the chunk overload). */
    public static boolean isColumnRevealed(ServerLevel overworld, int x, int z) {
        ServerLevel source = overworld.getServer().getLevel(SOURCE);
        // Without the source level the check relies on bedrock only.
        Supplier<LevelChunk> natural =
                source == null ? null : (() -> source.getChunk(x >> 4, z >> 4));
        return isColumnRevealed(overworld.getChunk(x >> 4, z >> 4), natural, x & 15, z & 15);
    }

    // ------------------------------------------------------------------
    //  Real growth speed, measured
    // ------------------------------------------------------------------

    public static final int REVEAL_MARK_HEIGHT = 8;

    /**
     * Measures how far revealed terrain reaches from the centre along the four axes: the first
     * unrevealed distance on the farthest axis, at least 1 and at most maxDay.
     */
    public static long measureRevealedDay(ServerLevel overworld, int centerX, int centerZ,
            long maxDay) {
        // Only distances below maxDay are probed.
        long limit = Math.max(0, maxDay - 1);
        long best = 1;
        int[][] axes = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int[] axis : axes) {
            LongPredicate revealed = r ->
                    isColumnRevealed(overworld, (int) (centerX + axis[0] * r), (int) (centerZ + axis[1] * r));
            // Isolated pockets can be synced ahead of the frontier, so "first missing ring" is
            // not monotonic. This measures the contiguous knowledge the player should trust.
            long lo = 0, hi = 1;
            // Galloping probe: distances 1, 2, 4, 8 and so on are tested until one is unrevealed
            // or passes limit, then a binary search narrows between lo (revealed, or 0) and hi
            // (unrevealed, or limit + 1). With maxDay 10, limit is 9; if 1, 2, 4 and 8 are
            // revealed, hi becomes 16 and is clamped to 10, and the search tests 9.
            while (hi <= limit && revealed.test(hi)) {
                lo = hi;
                hi = hi * 2;
            }
            hi = Math.min(hi, limit + 1);
            while (hi - lo > 1) {
                long mid = lo + (hi - lo) / 2;
                if (revealed.test(mid)) lo = mid; else hi = mid;
            }
            // hi is this axis's first unrevealed distance; the farthest of the four axes wins.
            best = Math.max(best, hi);
        }
        // Capped at maxDay and never below 1, so a maxDay of 0 or 1 gives 1 without any probe.
        return Math.min(best, Math.max(1, maxDay));
    }

    /** True when the dimensions hold the source terrain stem and an overworld using the reveal
     *  generator. */
    public static boolean isExpandingWorld(WorldDimensions dimensions) {
        return dimensions.get(ResourceKey.create(Registries.LEVEL_STEM, SOURCE.identifier())).isPresent()
                && dimensions.get(LevelStem.OVERWORLD)
                        .map(stem -> stem.generator() instanceof RevealChunkGenerator)
                        .orElse(false);
    }

    // ------------------------------------------------------------------
    //  Per-chunk reveal / clear
    // ------------------------------------------------------------------

    /**
     * Reveals the chunk's columns inside the reveal radius that don't look revealed yet, and
     * clears source columns the target no longer keeps.
     *
     * @return true if any column was revealed or cleared
     */
    static boolean syncChunk(ServerLevel overworld, ServerLevel source, LevelChunk chunk,
            int centerX, int centerZ, Target target) {
        ChunkPos pos = chunk.getPos();
        int minX = pos.getMinBlockX();
        int minZ = pos.getMinBlockZ();
        // Chunk-level prefilter: when no column can be revealed or cleared, the 256-column mask
        // scan is skipped entirely.
        long chunkMinR = Math.max(
                axisMin(minX, minX + 15, centerX),
                axisMin(minZ, minZ + 15, centerZ));
        long chunkMaxR = Math.max(
                axisMax(minX, minX + 15, centerX),
                axisMax(minZ, minZ + 15, centerZ));
        LevelChunkSection bottom = chunk.getSection(0);
        boolean mayReveal = BorderMath.revealsColumn(chunkMinR, target.revealDay());
        // A chunk whose bottom section is all air has no bedrock bottom, so no column could pass
        // hasNaturalBottom.
        boolean mayClear = !bottom.hasOnlyAir()
                && chunkMaxR > target.keepDay() - 1
                && chunkMinR <= target.highWaterDay() - 1;
        if (!mayReveal && !mayClear) {
            return false;
        }
        // Lazy: the source chunk is loaded only when a column check needs it.
        LevelChunk[] naturalChunk = new LevelChunk[1];
        // Cached in a one-element array because the lambda cannot assign a local.
        Supplier<LevelChunk> natural = () -> {
            if (naturalChunk[0] == null) {
                naturalChunk[0] = source.getChunk(pos.x(), pos.z());
            }
            return naturalChunk[0];
        };
        long[] reveal = new long[4];
        long[] clear = new long[4];
        boolean anyReveal = false;
        boolean anyClear = false;
        for (int lz = 0; lz < 16; lz++) {
            for (int lx = 0; lx < 16; lx++) {
                // Chebyshev distance from the centre, so reveal rings are squares; the long casts
                // keep the subtraction from overflowing near the coordinate limits. A column at x
                // 105, z -40 with centre (100, 0) has r = max(5, 40) = 40.
                long r = Math.max(Math.abs((long) minX + lx - centerX), Math.abs((long) minZ + lz - centerZ));
                // Bit index 0..255 spread over four longs: lx 3, lz 5 gives bit 83, word 83 >> 6 =
                // 1, bit 83 & 63 = 19.
                int bit = lz * 16 + lx;
                if (BorderMath.revealsColumn(r, target.revealDay())) {
                    if (!isColumnRevealed(chunk, natural, lx, lz)) {
                        reveal[bit >> 6] |= 1L << (bit & 63);
                        anyReveal = true;
                    }
                } else if (BorderMath.clearsColumn(r, target.keepDay(), target.highWaterDay())
                        && hasNaturalBottom(bottom, lx, lz)) {
                    // Only columns with a natural bedrock bottom are cleared.
                    clear[bit >> 6] |= 1L << (bit & 63);
                    anyClear = true;
                }
            }
        }
        if (anyReveal) {
            reveal(overworld, source, chunk, reveal);
        }
        if (anyClear) {
            clear(overworld, chunk, clear);
        }
        if (anyReveal || anyClear) {
            // Marks the chunk for saving only when a column changed.
            chunk.markUnsaved();
        }
        return anyReveal || anyClear;
    }

    private static boolean hasNaturalBottom(LevelChunkSection bottom, int lx, int lz) {
        if (bottom.hasOnlyAir()) {
            return false;
        }
        for (int ly = 0; ly < REVEAL_MARK_HEIGHT; ly++) {
            if (bottom.getBlockState(lx, ly, lz).is(Blocks.BEDROCK)) {
                // Bedrock this low marks source terrain.
                return true;
            }
        }
        return false;
    }

    private static boolean inMask(long[] mask, int lx, int lz) {
        int bit = (lz & 15) * 16 + (lx & 15);
        return (mask[bit >> 6] & (1L << (bit & 63))) != 0;
    }

    /** Smallest distance from center to the lane [lo, hi] — 0 when inside. */
    private static long axisMin(int lo, int hi, int center) {
        // Example: lane 16..31 gives 16 for centre 0, 0 for centre 20 and 9 for centre 40.
        return center < lo ? (long) lo - center : center > hi ? (long) center - hi : 0;
    }

    /** Largest distance from center to the lane [lo, hi] — driven by the farther end. */
    private static long axisMax(int lo, int hi, int center) {
        // Example: lane 16..31 with centre 20 gives max(4, 11) = 11.
        return Math.max(Math.abs((long) lo - center), Math.abs((long) hi - center));
    }

    /** Writes the masked columns from the source dimension, then queues the source creatures
     *  standing on them to move over. */
    private static void reveal(ServerLevel overworld, ServerLevel source, LevelChunk target,
            long[] mask) {
        ChunkPos pos = target.getPos();
        LevelChunk from = source.getChunk(pos.x(), pos.z());
        int minX = pos.getMinBlockX();
        int minZ = pos.getMinBlockZ();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Positions where a block entity was placed, so its data can be copied afterwards.
        LongOpenHashSet placedBlockEntities = new LongOpenHashSet();
        LevelChunkSection[] sections = from.getSections();
        for (int i = 0; i < sections.length; i++) {
            LevelChunkSection section = sections[i];
            if (section.hasOnlyAir()) {
                continue;
            }
            // Each source section maps to block Y by its own index, so blocks land at the same
            // heights in the overworld.
            int baseY = SectionPos.sectionToBlockCoord(from.getSectionYFromSectionIndex(i));
            for (int ly = 0; ly < 16; ly++) {
                for (int lz = 0; lz < 16; lz++) {
                    for (int lx = 0; lx < 16; lx++) {
                        if (!inMask(mask, lx, lz)) {
                            continue;
                        }
                        BlockState state = section.getBlockState(lx, ly, lz);
                        if (state.isAir()) {
                            continue;
                        }
                        cursor.set(minX + lx, baseY + ly, minZ + lz);
                        // Only air and flowing liquid are filled, so blocks already there stay.
                        if (isFillable(target.getBlockState(cursor))) {
                            overworld.setBlock(cursor, state, COPY_FLAGS);
                            if (state.hasBlockEntity()) {
                                // asLong because cursor is mutable and reused.
                                placedBlockEntities.add(cursor.asLong());
                            }
                        }
                    }
                }
            }
        }
        // Copy each placed block entity's data from the source, then use up the source's loot.
        for (BlockPos bePos : new ArrayList<>(from.getBlockEntitiesPos())) {
            if (!placedBlockEntities.contains(bePos.asLong())) {
                continue;
            }
            BlockEntity original = source.getBlockEntity(bePos);
            BlockEntity copy = overworld.getBlockEntity(bePos);
            // The type check skips positions where the overworld holds a different kind of block
            // entity.
            if (original != null && copy != null && copy.getType() == original.getType()) {
                var tag = original.saveWithFullMetadata(source.registryAccess());
                copy.loadWithComponents(TagValueInput.create(
                        ProblemReporter.DISCARDING, overworld.registryAccess(), tag));
                copy.setChanged();
                BlockState state = overworld.getBlockState(bePos);
                overworld.sendBlockUpdated(bePos, state, state, Block.UPDATE_CLIENTS);
                // Loot is used up only after the copy, so the overworld copy keeps the loot table
                // or contents and the source cannot hand them out again.
                useUpLoot(original);
            }
        }

        long key = pos.pack();
        long[] waiting = ENTITY_MOVES.get(key);
        if (waiting == null) {
            // The mask is cloned because the caller's array is not kept; later reveals of the same
            // chunk are ORed in without resetting its age.
            ENTITY_MOVES.put(key, mask.clone());
            ENTITY_MOVE_AGE.put(key, 0);
        } else {
            for (int i = 0; i < 4; i++) waiting[i] |= mask[i];
        }
        // A radius-0 ticket keeps the source chunk loaded so its entities can load.
        source.getChunkSource().addTicketWithRadius(ModContent.SOURCE_PRELOAD, pos, 0);
    }

    /** Drops the source block entity's loot table and contents once they were copied, so the
     *  same loot can't be handed out again. */
    private static void useUpLoot(BlockEntity original) {
        boolean changed = false;
        if (original instanceof RandomizableContainer randomizable
                && randomizable.getLootTable() != null) {
            randomizable.setLootTable(null);
            changed = true;
        }
        if (original instanceof Container container && !container.isEmpty()) {
            container.clearContent();
            changed = true;
        }
        if (original instanceof BrushableBlockEntity brushable) {
            brushable.setLootTable(null, 0L);
            changed = true;
        }
        if (changed) {
            original.setChanged();
        }
    }

    /** Air or flowing (non-source) liquid. */
    private static boolean isFillable(BlockState current) {
        // Source liquid counts as a real block and is kept; only air and flowing liquid are
        // overwritten.
        return current.isAir()
                || (current.getBlock() instanceof LiquidBlock && !current.getFluidState().isSource());
    }

    /**
     * Sets every non-air block in the masked columns to air over the full height, bedrock
     * included, skipping sections that are all air.
     */
    private static void clear(ServerLevel overworld, LevelChunk target, long[] mask) {
        ChunkPos pos = target.getPos();
        int minX = pos.getMinBlockX();
        int minZ = pos.getMinBlockZ();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockState air = Blocks.AIR.defaultBlockState();
        LevelChunkSection[] sections = target.getSections();
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].hasOnlyAir()) {
                continue;
            }
            int baseY = SectionPos.sectionToBlockCoord(target.getSectionYFromSectionIndex(i));
            for (int ly = 0; ly < 16; ly++) {
                for (int lz = 0; lz < 16; lz++) {
                    for (int lx = 0; lx < 16; lx++) {
                        if (!inMask(mask, lx, lz)) {
                            continue;
                        }
                        if (!sections[i].getBlockState(lx, ly, lz).isAir()) {
                            cursor.set(minX + lx, baseY + ly, minZ + lz);
                            overworld.setBlock(cursor, air, COPY_FLAGS);
                        }
                    }
                }
            }
        }
    }

    /**
     * Once a waiting source chunk has its entities loaded, teleports the living non-player
     * creatures (not riding anything) standing on its revealed columns into the overworld. A chunk
     * whose entities don't load within ENTITY_MOVE_TIMEOUT_TICKS is skipped.
     */
    private static void moveWaitingEntities(ServerLevel overworld, ServerLevel source) {
        if (ENTITY_MOVES.isEmpty()) {
            return;
        }
        // Keys are removed after the loop so the map isn't changed while it is iterated.
        List<Long> done = new ArrayList<>();
        for (var entry : ENTITY_MOVES.long2ObjectEntrySet()) {
            long key = entry.getLongKey();
            long[] mask = entry.getValue();
            // addTo returns the old value, so the first tick gives age 1; 1200 ticks is one minute
            // at 20 ticks per second.
            int age = ENTITY_MOVE_AGE.addTo(key, 1) + 1;
            if (!source.areEntitiesLoaded(key)) {
                if (age > ENTITY_MOVE_TIMEOUT_TICKS) {
                    ExpandingWorld.LOGGER.warn("Expanding World: creatures of source chunk {} never"
                            + " loaded; skipped.", ChunkPos.unpack(key));
                    done.add(key);
                }
                else if (age % 100 == 0) {
                    // Renew the preload ticket while waiting.
                    source.getChunkSource().addTicketWithRadius(
                            ModContent.SOURCE_PRELOAD, ChunkPos.unpack(key), 0);
                }
                continue;
            }
            ChunkPos pos = ChunkPos.unpack(key);
            // The box covers the whole chunk and full build height; the +1 includes the last block
            // on each axis.
            AABB box = new AABB(pos.getMinBlockX(), source.getMinY(), pos.getMinBlockZ(),
                    pos.getMaxBlockX() + 1, source.getMaxY() + 1, pos.getMaxBlockZ() + 1);
            // inMask masks world coordinates with & 15, which gives the local column for any
            // entity inside this chunk: x -3.5 floors to -4, and -4 & 15 is 12. The box also
            // catches creatures next door whose hitbox overlaps the edge, so the chunk must be
            // the one they stand in.
            List<Entity> movers = source.getEntities((Entity) null, box,
                    entity -> entity.isAlive()
                            && !(entity instanceof Player)
                            && entity.getVehicle() == null
                            && entity.chunkPosition().equals(pos)
                            && inMask(mask, Mth.floor(entity.getX()), Mth.floor(entity.getZ())));
            for (Entity entity : movers) {
                // Same position, velocity and rotation; only the level changes.
                entity.teleport(new TeleportTransition(overworld, entity.position(),
                        entity.getDeltaMovement(), entity.getYRot(), entity.getXRot(),
                        TeleportTransition.DO_NOTHING));
            }
            if (!movers.isEmpty()) {
                ExpandingWorld.LOGGER.debug("Expanding World: {} creature(s) arrived with chunk {}.",
                        movers.size(), pos);
            }
            // The chunk is finished after one pass even when nobody moved; creatures arriving
            // later aren't moved unless the chunk is revealed again.
            done.add(key);
        }
        for (long key : done) {
            ENTITY_MOVES.remove(key);
            ENTITY_MOVE_AGE.remove(key);
        }
    }

    /** Requests the source chunks crossing the next reveal ring within view of each player. */
    private static void preloadNextRing(ServerLevel overworld, ServerLevel source,
            int centerX, int centerZ, long effectiveDay) {
        // The reveal day doubles as the radius, in blocks, of the next ring.
        long nextRadius = effectiveDay;
        // One chunk beyond the view distance.
        int view = overworld.getServer().getPlayerList().getViewDistance() + 1;
        LongOpenHashSet requested = new LongOpenHashSet();
        for (ServerPlayer player : overworld.players()) {
            ChunkPos at = player.chunkPosition();
            for (int cz = at.z() - view; cz <= at.z() + view; cz++) {
                for (int cx = at.x() - view; cx <= at.x() + view; cx++) {
                    int minX = cx << 4;
                    int minZ = cz << 4;
                    long rMin = Math.max(axisMin(minX, minX + 15, centerX), axisMin(minZ, minZ + 15, centerZ));
                    long rMax = Math.max(axisMax(minX, minX + 15, centerX), axisMax(minZ, minZ + 15, centerZ));
                    // The chunk straddles the ring when its nearest and farthest distance enclose
                    // the radius; with centre (0, 0) and radius 20, chunk (1, 0) spans x 16..31
                    // and z 0..15, so 16 <= 20 <= 31. The set keeps overlapping players from
                    // adding the same ticket twice.
                    if (rMin <= nextRadius && nextRadius <= rMax && requested.add(ChunkPos.pack(cx, cz))) {
                        source.getChunkSource().addTicketWithRadius(
                                ModContent.SOURCE_PRELOAD,
                                new ChunkPos(cx, cz), 0);
                    }
                }
            }
        }
    }

    /** The surface at a column, or null when the column has no ground above void. */
    public static @Nullable BlockPos surface(ServerLevel overworld, int x, int z) {
        BlockPos top = overworld.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING,
                new BlockPos(x, 0, z));
        // The heightmap gives the first free block above the top, so a value at the floor means an
        // empty column.
        return top.getY() > overworld.getMinY() ? top : null;
    }
}
