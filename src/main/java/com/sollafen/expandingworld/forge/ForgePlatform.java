/*
 * Forge side of the Platform hooks the shared code calls. It reports the loader name and the Forge
 * config directory, and routes payload sending through ForgeNetwork. It also sets the world's
 * experimental-warning flag through a mixin accessor.
 */
package com.sollafen.expandingworld.forge;

import com.sollafen.expandingworld.mixin.PrimaryLevelDataAccessor;
import com.sollafen.expandingworld.network.ExpandedPayload;
import com.sollafen.expandingworld.network.StatusPayload;
import com.sollafen.expandingworld.platform.Platform;

import java.nio.file.Path;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraftforge.fml.loading.FMLPaths;

public final class ForgePlatform implements Platform {
    @Override
    public String loaderName() {
        return "forge";
    }

    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public boolean legacyHasJoined(ServerPlayer player) {
        // No legacy joined state is read on Forge.
        return false;
    }

    @Override
    public boolean canReceive(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        // Only the two payload types registered on the Forge channel are accepted, and only when
        // the player's connection reports the channel as present. Any other type short-circuits to
        // false without checking the connection.
        return (type == StatusPayload.TYPE || type == ExpandedPayload.TYPE) && ForgeNetwork.isPresent(player);
    }

    @Override
    public void send(ServerPlayer player, CustomPacketPayload payload) {
        ForgeNetwork.send(player, payload);
    }

    @Override
    public void markExperimentalWarningConfirmed(MinecraftServer server) {
        // The flag is written only for PrimaryLevelData that has not yet confirmed the warning;
        // any other world data type is left untouched.
        if (server.getWorldData() instanceof PrimaryLevelData worldData
                && !worldData.hasConfirmedExperimentalWarning()) {
            ((PrimaryLevelDataAccessor) worldData).expandingworld$setConfirmedExperimentalWarning(true);
        }
    }
}
