/*
 * Sets up the client side on Fabric. It loads the client config, registers receivers for the
 * status and expanded payloads, and hooks disconnect and screen initialisation. It also adds a
 * debug screen entry. Each hook forwards straight to a static method in ExpandingWorldClient and
 * drops the Fabric context arguments.
 */
package com.sollafen.expandingworld.fabric.client;

import com.sollafen.expandingworld.ExpandingWorld;
import com.sollafen.expandingworld.client.ExpandingWorldClient;
import com.sollafen.expandingworld.config.SimpleClientConfig;
import com.sollafen.expandingworld.network.ExpandedPayload;
import com.sollafen.expandingworld.network.StatusPayload;
import com.sollafen.expandingworld.platform.Platform;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenProfile;

/** Fabric client entry point: payload receivers, disconnect/screen hooks and the debug HUD entry. */
public final class ExpandingWorldFabricClient implements ClientModInitializer {

    /**
     * Cached config. It stays null until config() first runs, and after that the same instance is
     * returned both to this entry point and to the Mod Menu screen.
     */
    private static SimpleClientConfig config;

    /** Lazily loaded config instance, shared with the ModMenu screen. */
    public static SimpleClientConfig config() {
        if (config == null) {
            // Loaded from the platform config directory and bound to client settings only once, by
            // whichever caller gets here first: client init or the Mod Menu factory.
            config = SimpleClientConfig.load(Platform.get().configDir()).bindToClientSettings();
        }
        return config;
    }

    @Override
    public void onInitializeClient() {
        SimpleClientConfig config = config();

        ClientPlayNetworking.registerGlobalReceiver(StatusPayload.TYPE,
                (payload, context) -> ExpandingWorldClient.onStatusPayload(payload));
        ClientPlayNetworking.registerGlobalReceiver(ExpandedPayload.TYPE,
                (payload, context) -> ExpandingWorldClient.onExpandedPayload(payload));

        ClientPlayConnectionEvents.DISCONNECT.register(
                (listener, client) -> ExpandingWorldClient.onDisconnect());

        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) ->
                ExpandingWorldClient.onScreenInit(screen));

        DebugScreenEntries.register(ExpandingWorldClient.DEBUG_ENTRY_ID,
                ExpandingWorldClient.createDebugEntry());
        // Reload the default debug profile if it is active so the new entry is picked up.
        Minecraft minecraft = Minecraft.getInstance();
        // Skips the reload if the client instance or its debug entry set is unavailable at init
        // time, and reloads only when the default profile is the active one.
        if (minecraft != null && minecraft.debugEntries != null
                && minecraft.debugEntries.isUsingProfile(DebugScreenProfile.DEFAULT)) {
            minecraft.debugEntries.loadProfile(DebugScreenProfile.DEFAULT);
        }

        ExpandingWorld.LOGGER.info("Expanding World: Fabric client ready (config {})", config.file());
    }
}
