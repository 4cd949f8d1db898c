/*
 * Forwards the mod loader's server, player, chunk and command hooks to ExpansionManager,
 * ExpandingWorldCommands and WorldGrowth, so loader-specific code only has to call these static
 * methods. Each method passes its arguments straight through, and any state lives in the classes
 * it delegates to.
 */
package com.sollafen.expandingworld;

import com.mojang.brigadier.CommandDispatcher;
import com.sollafen.expandingworld.world.WorldGrowth;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ServerLevelData;

/**
 * Server-side entry points for the mod, forwarding the loader's event hooks to
 * {@link ExpansionManager}, {@link ExpandingWorldCommands} and {@link WorldGrowth}.
 */
public final class ExpandingWorldCommon {

    private ExpandingWorldCommon() {}

    public static void onServerStarted(final MinecraftServer server) {
        ExpansionManager.onServerStarted(server);
    }

    /**
     * Stopping only resets WorldGrowth, so the next server start in the same process begins from
     * that reset state.
     */
    public static void onServerStopped(final MinecraftServer server) {
        WorldGrowth.reset();
    }

    public static void onServerTickEnd(final MinecraftServer server) {
        ExpansionManager.onServerTick(server);
    }

    public static void registerCommands(final CommandDispatcher<CommandSourceStack> dispatcher) {
        ExpandingWorldCommands.register(dispatcher);
    }

    public static void onPlayerLoggedIn(final ServerPlayer player) {
        ExpansionManager.onPlayerLoggedIn(player);
    }

    /**
     * Respawning and changing dimension go through the same handler, whereas a fresh login has its
     * own entry point.
     */
    public static void onPlayerRespawned(final ServerPlayer newPlayer) {
        ExpansionManager.onPlayerJoinedOrMoved(newPlayer);
    }

    public static void onPlayerChangedDimension(final ServerPlayer player) {
        ExpansionManager.onPlayerJoinedOrMoved(player);
    }

    public static void onChunkLoad(final LevelChunk chunk) {
        WorldGrowth.onChunkLoad(chunk);
    }

    public static void onChunkUnload(final LevelChunk chunk) {
        WorldGrowth.onChunkUnload(chunk);
    }

    /**
     * Returns ExpansionManager's boolean unchanged to the caller.
     */
    public static boolean overrideInitialSpawn(final ServerLevel level, final ServerLevelData levelData) {
        return ExpansionManager.overrideInitialSpawn(level, levelData);
    }

    /**
     * Passes the vanilla transition along and returns whichever transition ExpansionManager gives
     * back.
     */
    public static TeleportTransition respawnTransition(final ServerPlayer oldPlayer, final TeleportTransition vanilla) {
        return ExpansionManager.respawnTransition(oldPlayer, vanilla);
    }
}
