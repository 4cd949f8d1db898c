package com.sollafen.expandingworld;

import com.sollafen.expandingworld.network.ExpandedPayload;
import com.sollafen.expandingworld.network.StatusPayload;
import com.sollafen.expandingworld.platform.Platform;
import com.sollafen.expandingworld.world.RevealChunkGenerator;
import com.sollafen.expandingworld.world.WorldGrowth;

import java.util.Optional;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.clock.ClockState;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.timeline.Timeline;
import net.minecraft.world.timeline.Timelines;

import org.jspecify.annotations.Nullable;

/**
 * Drives the whole challenge. Each server tick it converts the overworld day clock into
 * challenge days, keeps the world border on the expanding square and keeps players inside
 * the playable area.
 *
 * In GROWTH mode the terrain itself is what expands (see {@link WorldGrowth}).
 */
public final class ExpansionManager {

    /** How many ticks the border animates over when a day expands the world (BORDER mode). */
    public static final int GROW_ANIMATION_TICKS = 40;

    private static final int SYNC_INTERVAL_TICKS = 20; // re-sync border + push HUD update once a second
    private static final long DEFAULT_DAY_TICKS = 24000L; // used when the day timeline or its period is unavailable

    /**
     * Counts server ticks toward the next once-a-second sync; reset on every server start because
     * static fields outlive a single world in the same process.
     */
    private static int tickCounter;
    /** Overworld day clock total at the previous sample; used to tell whether the clock is moving. */
    private static long lastSampledClockTicks = Long.MIN_VALUE;
    /** Cached: did the clock advance during the last sampling interval? */
    private static boolean clockMoving = true;
    /** Only warn once per session when something fights with our border. */
    private static boolean warnedAboutForeignBorderChange;
    /** Whether this world was created with the Expanding World world type. */
    private static boolean growthMode;
    /** Tick counter for the per-tick growth driver. */
    private static long serverTicks;

    private ExpansionManager() {}

    /**
     * The overworld day clock: total ticks of the overworld day timeline, the length of one day,
     * and the clock driving the timeline (null when the timeline is not registered).
     */
    record DayClock(long totalTicks, long dayLength, @Nullable Holder<WorldClock> clock) {
        /**
         * Day 1 covers clock ticks 0 to dayLength - 1; floorDiv keeps negative totals on earlier
         * days. Example: 50000 ticks with a 24000-tick day gives 2 + 1 = day 3. dayLength must be
         * positive, which readClock ensures.
         */
        long minecraftDay() {
            return Math.floorDiv(totalTicks, dayLength) + 1L;
        }

        /**
         * Always between 1 and dayLength; floorMod keeps it positive for negative totals. Example:
         * 50000 ticks gives 24000 - 2000 = 22000; -1000 ticks gives 24000 - 23000 = 1000.
         */
        long ticksUntilNextDay() {
            return dayLength - Math.floorMod(totalTicks, dayLength);
        }
    }

    /**
     * Prefers the registered overworld day timeline; without it, falls back to the overworld clock
     * time with the default day length and no clock holder.
     */
    static DayClock readClock(MinecraftServer server) {
        Optional<Holder.Reference<Timeline>> timeline =
                server.registryAccess().lookupOrThrow(Registries.TIMELINE).get(Timelines.OVERWORLD_DAY);
        if (timeline.isPresent()) {
            Timeline day = timeline.get().value();
            // A missing or non-positive period falls back to the default day length.
            long length = day.periodTicks()
                    .map(Integer::longValue)
                    .filter(l -> l > 0)
                    .orElse(DEFAULT_DAY_TICKS);
            return new DayClock(
                    day.getTotalTicks(server.clockManager()), length, day.clock());
        }
        return new DayClock(
                server.overworld().getOverworldClockTime(), DEFAULT_DAY_TICKS, null);
    }

    /**
     * GROWTH worlds: place the initial spawn at the spawn guess of the {@link RevealChunkGenerator}
     * for this seed. Returns false (nothing changed) for any other level or generator.
     */
    public static boolean overrideInitialSpawn(ServerLevel level, ServerLevelData levelData) {
        if (level.dimension() != Level.OVERWORLD
                || !(level.getChunkSource().getGenerator() instanceof RevealChunkGenerator generator)) {
            return false;
        }
        ChunkPos guess = generator.spawnGuess(level.getChunkSource().randomState());
        // Offsets from the chunk's minimum corner to block 8 of 0..15, the middle of the guessed
        // chunk, at height 64.
        levelData.setSpawn(
                LevelData.RespawnData.of(Level.OVERWORLD, guess.getWorldPosition().offset(8, 64, 8), 0.0F, 0.0F));
        return true;
    }

    /**
     * Resets all static state first, since it would otherwise carry over from a previous world run
     * in the same process.
     */
    public static void onServerStarted(MinecraftServer server) {
        tickCounter = 0;
        lastSampledClockTicks = Long.MIN_VALUE; // first sample reads the ADVANCE_TIME gamerule
        clockMoving = true;
        warnedAboutForeignBorderChange = false;
        ServerLevel overworld = server.overworld();
        ExpansionData data = ExpansionData.get(overworld);
        DayClock clock = readClock(server);
        WorldBorder border = overworld.getWorldBorder();
        // Must be set before the recovery check below, which depends on it.
        growthMode = WorldGrowth.isActive(server);
        serverTicks = 0L;

        // Read once, before anything below can move the world spawn.
        BlockPos savedSpawn = overworld.getRespawnData().pos();

        // The saved challenge data is missing, but in GROWTH mode the spawn column is already
        // revealed: recover the center from the saved spawn and the day from the revealed terrain.
        if (!data.isInitialized()
                && growthMode
                && WorldGrowth.isColumnRevealed(overworld, savedSpawn.getX(), savedSpawn.getZ())) {
            // The maximum day is computed first so the measured revealed day is bounded by it;
            // reaching it marks the maximum as already announced.
            long recoveredMax = BorderMath.maxDay(
                    savedSpawn.getX(),
                    savedSpawn.getZ(),
                    border.getAbsoluteMaxSize(),
                    WorldBorder.MAX_SIZE);
            long recoveredDay = WorldGrowth.measureRevealedDay(
                    overworld, savedSpawn.getX(), savedSpawn.getZ(), recoveredMax);
            // The current clock day is stored as last seen, so clock days that passed before the
            // loss are not applied again as new challenge days.
            data.recover(savedSpawn.getX(), savedSpawn.getZ(), recoveredDay, clock.minecraftDay(), recoveredDay >= recoveredMax);
            ExpandingWorld.LOGGER.error(
                    "Expanding World: the saved challenge data (data/expandingworld/expansion.dat) was missing or unreadable, but this world already has land. Recovered it from the world itself: center X={} Z={}, day {}. Nothing was removed.",
                    data.centerX(),
                    data.centerZ(),
                    data.day());
        }

        // Checked again after the recovery block, so it only runs when nothing was recovered.
        if (!data.isInitialized()) {
            BlockPos spawn = savedSpawn;
            if (growthMode) {
                // Center the challenge on a suitable ground column near the spawn.
                spawn = WorldGrowth.findSpawnColumn(server, spawn);
            }
            // Anchors the last seen clock day to now, so time already on the clock does not count
            // as passed challenge days.
            data.initialize(spawn.getX(), spawn.getZ(), clock.minecraftDay());
            if (!growthMode) {
                // No border warning distance or time: the border is always close in BORDER mode.
                border.setWarningBlocks(0);
                border.setWarningTime(0);
            }
            ExpandingWorld.LOGGER.info(
                    "Expanding World: new challenge started. Center block X={} Z={}, day 1 = 1x1.",
                    data.centerX(),
                    data.centerZ());
        }

        // Startup corrections are expected, so they do not trigger the foreign-change warning.
        enforceBorder(overworld, data, true);
        long maxDay = maxDay(overworld, data);
        if (growthMode) {
            // Load the center chunk before syncing the revealed area.
            overworld.getChunk(data.centerX() >> 4, data.centerZ() >> 4);
            WorldGrowth.syncLoaded(server, data.centerX(), data.centerZ(), growthTarget(overworld, data));
            // Keep the world spawn on the ground of the center column.
            BlockPos top = WorldGrowth.groundSpawn(
                    overworld, data.centerX(), data.centerZ());
            // Only writes the spawn when it differs, so an unchanged spawn is left alone.
            if (top != null && !overworld.getRespawnData().pos().equals(top)) {
                server.setRespawnData(LevelData.RespawnData.of(
                        Level.OVERWORLD, top, 0, 0));
            }
            // Players respawn exactly at the world spawn.
            int radius = server.getGameRules().get(GameRules.RESPAWN_RADIUS);
            // Only writes the gamerule when it is not already 0.
            if (radius != 0) {
                server.getGameRules().set(GameRules.RESPAWN_RADIUS, 0, server);
            }
            Platform.get().markExperimentalWarningConfirmed(server);
            ExpandingWorld.LOGGER.info(
                    "Expanding World: GROWTH mode - the world itself grows; terrain is revealed from {}.",
                    WorldGrowth.SOURCE.identifier());
        } else {
            ExpandingWorld.LOGGER.info(
                    "Expanding World: BORDER mode - this world was not created with the 'Expanding World' world type, so the playable area is limited by the world border only.");
        }

        ExpandingWorld.LOGGER.info(
                "Expanding World: day {}, playable area {}x{}, border center ({}, {}), max {}x{} on day {} (absolute world limit ±{}).",
                data.day(),
                currentSize(data, maxDay),
                currentSize(data, maxDay),
                border.getCenterX(),
                border.getCenterZ(),
                BorderMath.sizeForDay(maxDay),
                BorderMath.sizeForDay(maxDay),
                maxDay,
                border.getAbsoluteMaxSize());
    }

    public static void onServerTick(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        // No overworld means no clock or challenge data to drive; the whole tick is skipped.
        if (overworld == null) {
            return;
        }
        ExpansionData data = ExpansionData.get(overworld);
        if (!data.isInitialized()) {
            return;
        }
        DayClock clock = readClock(server);

        // Days follow the overworld clock: a decreasing clock (/time set day, reloading an old save)
        // simply re-anchors instead of shrinking the world.
        long minecraftDay = clock.minecraftDay();
        // A jump of several days (for example a /time command) is applied in one step, with one
        // border animation and one announcement.
        if (minecraftDay > data.lastSeenMinecraftDay()) {
            long daysPassed = minecraftDay - data.lastSeenMinecraftDay();
            data.setLastSeenMinecraftDay(minecraftDay);
            advanceDays(server, overworld, data, daysPassed);
        } else if (minecraftDay < data.lastSeenMinecraftDay()) {
            // The challenge day is not lowered here: the world keeps its size and later clock days
            // add to it from the new anchor.
            data.setLastSeenMinecraftDay(minecraftDay);
        }

        // Growth driver runs every tick.
        serverTicks++;
        if (growthMode) {
            WorldGrowth.tick(
                    server, data.centerX(), data.centerZ(), growthTarget(overworld, data), serverTicks);
        }

        // Pre-increment: the first sync runs on the 20th tick after start, then every 20 ticks.
        if (++tickCounter % SYNC_INTERVAL_TICKS != 0) {
            return;
        }

        // The first sample trusts the ADVANCE_TIME gamerule; afterwards the clock counts as moving
        // when its total changed since the previous sample.
        clockMoving = lastSampledClockTicks == Long.MIN_VALUE
                ? server.getGlobalGameRules().get(GameRules.ADVANCE_TIME)
                : clock.totalTicks() != lastSampledClockTicks;
        lastSampledClockTicks = clock.totalTicks();

        // Not startup, so a border changed by something else is restored and warned about once per
        // session.
        enforceBorder(overworld, data, false);
        if (!growthMode) {
            // Re-check every second so a player who ends up past the border is moved back.
            for (ServerPlayer player : overworld.players()) {
                keepInside(player, overworld, data);
            }
        }
        broadcastStatus(server, overworld, data, clock);
    }

    /** Move the world from its current day to {@code daysPassed} days further on, animating the border once. */
    private static void advanceDays(MinecraftServer server, ServerLevel overworld, ExpansionData data, long daysPassed) {
        setDay(server, overworld, data, data.day() + daysPassed);
    }

    /**
     * Point the world at a specific challenge day, applying the same border animation and
     * announcement a natural day change would.
     */
    static void setDay(MinecraftServer server, ServerLevel overworld, ExpansionData data, long newDay) {
        // Sizes are taken before and after the day change; both are capped at the maximum day, so
        // days past it give equal sizes and no animation.
        long maxDay = maxDay(overworld, data);
        long fromDay = data.day();
        long fromSize = currentSize(data, maxDay);
        data.setDay(newDay);
        long toSize = currentSize(data, maxDay);

        WorldBorder border = overworld.getWorldBorder();
        // Going back a day can change the reveal even when the capped size stays the same, so it
        // also re-syncs.
        if (growthMode && (toSize != fromSize || newDay < fromDay)) {
            // Re-sync the revealed terrain when the size changes or the day goes back.
            WorldGrowth.syncLoaded(server, data.centerX(), data.centerZ(), growthTarget(overworld, data));
        }
        if (toSize != fromSize && !growthMode) {
            // Animate from the border's current size, not the previous target.
            border.lerpSizeBetween(border.getSize(), toSize, GROW_ANIMATION_TICKS, overworld.getGameTime());
        }

        // True only on the first day change that reaches the maximum; later days past it stay
        // silent until the flag is re-armed.
        boolean maxReachedNow = newDay >= maxDay && !data.maxAnnounced();
        if (maxReachedNow) {
            data.setMaxAnnounced(true);
        } else if (newDay < maxDay && data.maxAnnounced()) {
            // Stepping back (e.g. /expandingworld setday) re-arms the "maximum reached" announcement.
            data.setMaxAnnounced(false);
        }

        ExpandingWorld.LOGGER.info(
                "Expanding World: day {} -> {}, world {}x{} -> {}x{}{}",
                fromDay,
                newDay,
                fromSize,
                fromSize,
                toSize,
                toSize,
                maxReachedNow ? " (MAXIMUM WORLD SIZE REACHED)" : "");

        // Days that change neither the size nor the maximum state produce a log line but no chat
        // or title.
        if (toSize != fromSize || maxReachedNow) {
            announce(server, fromDay, newDay, fromSize, toSize, maxReachedNow);
        }
        // Push the new size/day to the HUD right away so it doesn't lag behind up to a full SYNC_INTERVAL_TICKS.
        broadcastStatus(server, overworld, data, readClock(server));

        if (!growthMode) {
            // Keep every player inside the new playable area immediately.
            for (ServerPlayer player : overworld.players()) {
                keepInside(player, overworld, data);
            }
        }
    }

    /** Chat message, plus an {@link ExpandedPayload} for modded clients or a title for vanilla clients. */
    private static void announce(
            MinecraftServer server, long fromDay, long toDay, long fromSize, long toSize, boolean maxReached) {
        ExpandedPayload payload = new ExpandedPayload(fromDay, toDay, fromSize, toSize, maxReached);
        // The square grows on both sides, so each side gains half the size difference: 5 -> 9
        // gives 2 layers. A shrink gives a negative value and the "resized" text.
        long layers = (toSize - fromSize) / 2;
        String text;
        if (maxReached) {
            text = "MAXIMUM WORLD SIZE REACHED! The world is now " + Format.dims(toSize)
                    + " and will not grow any further.";
        } else if (layers < 0) {
            text =
                    "Day " + Format.num(toDay) + " - an admin resized the world: " + Format.dims(fromSize) + " -> "
                            + Format.dims(toSize);
        } else {
            text = "Day " + Format.num(toDay) + " - the world expanded: " + Format.dims(fromSize) + " -> "
                    + Format.dims(toSize) + " (+" + Format.num(layers) + " block layer" + (layers == 1 ? "" : "s")
                    + " on every side)";
        }
        Component chat = Component.literal("[Expanding World] ")
                .withStyle(ChatFormatting.GOLD)
                .append(Component.literal(text)
                        .withStyle(maxReached ? ChatFormatting.YELLOW : ChatFormatting.WHITE));

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.sendSystemMessage(chat);
            // Every player gets the chat line; modded clients get the payload instead of the
            // vanilla title.
            if (Platform.get().canReceive(player, ExpandedPayload.TYPE)) {
                Platform.get().send(player, payload);
            } else {
                // Timings first (fade in 10, stay 60, fade out 20 ticks) so the title and subtitle
                // sent next use them.
                player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 60, 20));
                player.connection.send(new ClientboundSetTitleTextPacket(
                        Component.literal(maxReached
                                        ? "MAXIMUM SIZE REACHED!"
                                        : layers < 0 ? "WORLD RESIZED" : "WORLD EXPANDED!")
                                .withStyle(ChatFormatting.GOLD)));
                player.connection.send(new ClientboundSetSubtitleTextPacket(
                        Component.literal("Day " + Format.num(toDay) + "  ·  " + Format.dims(fromSize) + " → "
                                + Format.dims(toSize))));
            }
        }
    }

    /**
     * Keep the border locked on the expanding square. If something else resized or moved it
     * (another mod, <code>/worldborder</code>), bring it back and warn once rather than fight endlessly.
     * BORDER mode only.
     */
    private static void enforceBorder(ServerLevel overworld, ExpansionData data, boolean startup) {
        if (growthMode) {
            return;
        }
        WorldBorder border = overworld.getWorldBorder();
        // Center and size are always recomputed from the saved data, so the saved data is the only
        // source of the border's shape.
        double centerX = BorderMath.centerFor(data.centerX());
        double centerZ = BorderMath.centerFor(data.centerZ());
        long expected = currentSize(data, maxDay(overworld, data));
        boolean changed = false;

        if (border.getCenterX() != centerX || border.getCenterZ() != centerZ) {
            border.setCenter(centerX, centerZ);
            changed = true;
        }
        // Compares against the lerp target, not the current size, so a running grow animation is
        // not cut short.
        if (border.getLerpTarget() != expected) {
            border.setSize(expected);
            changed = true;
        }
        // The warning is shown only once; the flag is cleared only on server start.
        if (changed && !startup && !warnedAboutForeignBorderChange) {
            warnedAboutForeignBorderChange = true;
            ExpandingWorld.LOGGER.warn(
                    "Expanding World: the world border was changed by something else; restored it to {}x{}. Use /expandingworld setday <day> to change the size.",
                    expected,
                    expected);
        }
    }

    /** Move a player standing outside the playable area back to the center column. */
    static void keepInside(ServerPlayer player, ServerLevel overworld, ExpansionData data) {
        // Players in other dimensions are ignored here.
        if (player.level() != overworld || player.isSpectator() || player.isCreative()) {
            // Creative and spectator players are left alone.
            return;
        }
        if (growthMode) {
            // A player above a revealed column stays where they are.
            if (WorldGrowth.surface(overworld, Mth.floor(player.getX()), Mth.floor(player.getZ())) != null) {
                return;
            }
        } else if (overworld.getWorldBorder().isWithinBounds(player.getX(), player.getZ())) {
            return;
        }
        // Falls back to the motion-blocking heightmap at the center in BORDER mode or when no
        // ground spawn is found.
        BlockPos top = growthMode && WorldGrowth.groundSpawn(overworld, data.centerX(), data.centerZ()) != null
                ? WorldGrowth.groundSpawn(
                        overworld, data.centerX(), data.centerZ())
                : overworld.getHeightmapPos(
                        Heightmap.Types.MOTION_BLOCKING,
                        new BlockPos(data.centerX(), 0, data.centerZ()));
        // The +0.5 puts the player in the middle of the center block.
        player.teleportTo(
                overworld,
                data.centerX() + 0.5,
                top.getY(),
                data.centerZ() + 0.5,
                Set.of(),
                player.getYRot(),
                player.getXRot(),
                true);
        // Clears fall distance built up before the teleport so it is not applied as damage
        // afterwards.
        player.resetFallDistance();
        ExpandingWorld.LOGGER.info(
                "Expanding World: moved {} back inside the playable area (center column, y={}).",
                player.getGameProfile().name(),
                top.getY());
    }

    /** Greet a (re)joining player with where the world stands right now. */
    public static void welcome(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        ServerLevel overworld = server.overworld();
        ExpansionData data = ExpansionData.get(overworld);
        if (!data.isInitialized()) {
            return;
        }
        long maxDay = maxDay(overworld, data);
        long size = currentSize(data, maxDay);
        float seconds = secondsUntilNextDay(server, readClock(server));
        // Negative seconds mean the clock or ticking is stopped; the next size shown is the one
        // for the following day.
        String next = data.day() >= maxDay
                ? "maximum size reached"
                : seconds < 0
                        ? "next expansion when time runs again"
                        : "next expansion in " + Format.duration(seconds) + " -> "
                                + Format.dims(BorderMath.sizeForDay(data.day() + 1));
        player.sendSystemMessage(Component.literal("[Expanding World] ")
                .withStyle(ChatFormatting.GOLD)
                .append(Component.literal(
                                "Day " + Format.num(data.day()) + " - world " + Format.dims(size) + " - " + next
                                        + ". Press F3 for details, or type /expandingworld")
                        .withStyle(ChatFormatting.WHITE)));
    }

    /**
     * GROWTH mode: a respawn at the overworld world spawn lands on the ground of the center column.
     * Unchanged in BORDER mode.
     */
    public static TeleportTransition respawnTransition(ServerPlayer player, TeleportTransition vanilla) {
        if (!growthMode) {
            return vanilla;
        }
        // World spawn: the player has no respawn point, or its bed/anchor is missing.
        boolean worldSpawn = player.getRespawnConfig() == null || vanilla.missingRespawnBlock();
        if (worldSpawn && vanilla.newLevel().dimension() == Level.OVERWORLD) {
            ServerLevel overworld = vanilla.newLevel();
            ExpansionData data = ExpansionData.get(overworld);
            BlockPos ground = WorldGrowth.groundSpawn(
                    overworld, data.centerX(), data.centerZ());
            if (ground == null) {
                // No ground found at the center column; keep vanilla's position.
                return vanilla;
            }
            // Lands on the bottom center of the ground block with no velocity; rotation,
            // passenger, relative and post-teleport settings come from vanilla's transition.
            return new TeleportTransition(
                    overworld,
                    Vec3.atBottomCenterOf(ground),
                    Vec3.ZERO,
                    vanilla.yRot(),
                    vanilla.xRot(),
                    vanilla.missingRespawnBlock(), // keeps the player's "your bed is gone" signal intact
                    vanilla.asPassenger(),
                    vanilla.relatives(),
                    vanilla.postTeleportTransition());
        }
        return vanilla;
    }

    // -------------------------------------------------------------------------
    // Join handling
    // -------------------------------------------------------------------------

    /** Is this player marked as having been here before? */
    public static boolean hasJoined(ServerPlayer player) {
        // Entity tag first, then the platform's legacy marker.
        return player.entityTags().contains(ModContent.JOINED_TAG)
                || Platform.get().legacyHasJoined(player);
    }

    /**
     * GROWTH mode: mark the player as joined and, on their very first join, place them on the
     * ground of the center column.
     */
    public static void onFirstJoin(ServerPlayer player) {
        if (!growthMode) {
            return;
        }
        // Read before the tag is added below; afterwards hasJoined would always be true.
        boolean firstJoin = !hasJoined(player);
        player.addTag(ModContent.JOINED_TAG);
        if (firstJoin) {
            ServerLevel overworld = player.level().getServer().overworld();
            ExpansionData data = ExpansionData.get(overworld);
            BlockPos ground = WorldGrowth.groundSpawn(
                    overworld, data.centerX(), data.centerZ());
            // Players who log in outside the overworld are only tagged, not moved.
            if (ground != null && player.level() == overworld) {
                player.teleportTo(
                        overworld,
                        ground.getX() + 0.5,
                        ground.getY(),
                        ground.getZ() + 0.5,
                        Set.of(),
                        player.getYRot(),
                        player.getXRot(),
                        true);
                player.resetFallDistance();
            }
        }
    }

    /** A login: first-join placement, then keep inside the playable area, send status and welcome. */
    public static void onPlayerLoggedIn(ServerPlayer player) {
        // First-join placement runs before keepInside, so a new player is already on the center
        // ground when the bounds are checked; the greeting comes last.
        onFirstJoin(player);
        onPlayerJoinedOrMoved(player);
        welcome(player);
    }

    /**
     * Any arrival: keep an overworld player inside the playable area and send the HUD status.
     */
    public static void onPlayerJoinedOrMoved(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        ServerLevel overworld = server.overworld();
        ExpansionData data = ExpansionData.get(overworld);
        if (!data.isInitialized()) {
            return;
        }
        // Only overworld players are kept inside, but every player gets the status.
        if (player.level().dimension() == Level.OVERWORLD) {
            keepInside(player, overworld, data);
        }
        sendStatus(player, overworld, data, readClock(server));
    }

    // -------------------------------------------------------------------------
    // Numbers and HUD status
    // -------------------------------------------------------------------------

    /** Whether this world grows its terrain (GROWTH mode) rather than only its border. */
    public static boolean growthMode() {
        return growthMode;
    }

    /** The last day the world can still grow on, limited by the center and the absolute world size. */
    static long maxDay(ServerLevel overworld, ExpansionData data) {
        return BorderMath.maxDay(
                data.centerX(), data.centerZ(), overworld.getWorldBorder().getAbsoluteMaxSize(), WorldBorder.MAX_SIZE);
    }

    /** The growth reveal target for the current day; also raises the stored revealed day. */
    static WorldGrowth.Target growthTarget(ServerLevel overworld, ExpansionData data) {
        // Not read-only: every call can raise the stored revealed day, which never goes down here.
        long revealDay = BorderMath.revealDay(data.day(), maxDay(overworld, data));
        data.raiseRevealedDay(revealDay);
        return new WorldGrowth.Target(revealDay, data.day(), data.revealedDay());
    }

    /** The playable size for the current day, capped at the maximum day. */
    static long currentSize(ExpansionData data, long maxDay) {
        // Days past the maximum keep the maximum size.
        return BorderMath.sizeForDay(Math.min(data.day(), maxDay));
    }

    /**
     * Real seconds until the next day starts, or -1 when the clock isn't moving, ticking is frozen,
     * or the clock rate or tick rate is not positive.
     */
    static float secondsUntilNextDay(MinecraftServer server, DayClock clock) {
        if (!clockMoving || server.tickRateManager().isFrozen()) {
            return -1.0F;
        }
        ClockState state = clock.clock() != null
                ? server.clockManager().packState().clocks().get(clock.clock())
                : null;
        // Without a clock state the rate counts as 1. Example: 22000 ticks left at rate 1 and 20
        // ticks per second gives 1100 seconds.
        float rate = state != null ? state.rate() : 1.0F;
        float ticksPerSecond = server.tickRateManager().tickrate();
        if (rate <= 0.0F || ticksPerSecond <= 0.0F) {
            return -1.0F;
        }
        return clock.ticksUntilNextDay() / (rate * ticksPerSecond);
    }

    /** Everything the HUD needs, captured once so the per-player loop stays cheap. */
    static StatusPayload status(MinecraftServer server, ServerLevel overworld, ExpansionData data, DayClock clock) {
        long maxDay = maxDay(overworld, data);
        return new StatusPayload(
                data.day(),
                currentSize(data, maxDay),
                maxDay,
                BorderMath.sizeForDay(maxDay),
                clock.ticksUntilNextDay(),
                secondsUntilNextDay(server, clock),
                data.centerX(),
                data.centerZ(),
                growthMode);
    }

    private static void broadcastStatus(MinecraftServer server, ServerLevel overworld, ExpansionData data, DayClock clock) {
        StatusPayload payload = status(server, overworld, data, clock);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sendIfPossible(player, payload);
        }
    }

    private static void sendStatus(ServerPlayer player, ServerLevel overworld, ExpansionData data, DayClock clock) {
        sendIfPossible(player, status(player.level().getServer(), overworld, data, clock));
    }

    private static void sendIfPossible(ServerPlayer player, CustomPacketPayload payload) {
        // Vanilla clients simply never see the HUD — no error, no kick.
        if (Platform.get().canReceive(player, payload.type())) {
            Platform.get().send(player, payload);
        }
    }
}
