// Stand-in for the places where a loader patches Minecraft to fire its events (example host only).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ServerLevelData;

/**
 * Every hook does nothing by default, so a host that overrides none keeps vanilla behaviour:
 * createSpawnPosition returns false and respawnPosition hands back the vanilla transition
 * unchanged.
 */
public interface LoaderHooks {
    default void serverStarted(MinecraftServer server) {}

    default void serverStopped(MinecraftServer server) {}

    default void serverTickEnd(MinecraftServer server) {}

    default void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, Commands.CommandSelection selection) {}

    default void playerLoggedIn(ServerPlayer player) {}

    default void playerRespawned(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive) {}

    default void playerChangedDimension(ServerPlayer player, ServerLevel from, ServerLevel to) {}

    default void chunkLoaded(ServerLevel level, LevelChunk chunk, boolean generatedNow) {}

    default void chunkUnloaded(ServerLevel level, LevelChunk chunk) {}

    /** True when a mod placed the spawn, so vanilla's placement is skipped. */
    default boolean createSpawnPosition(ServerLevel level, ServerLevelData levelData) {
        return false;
    }

    default TeleportTransition respawnPosition(ServerPlayer player, TeleportTransition vanilla) {
        return vanilla;
    }
}
