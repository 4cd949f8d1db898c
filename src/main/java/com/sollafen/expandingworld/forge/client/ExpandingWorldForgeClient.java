/*
 * Client wiring for Forge, invoked once from the mod constructor. It loads the client config from
 * the platform config directory and registers a config screen factory bound to that config. It
 * queues the F3 debug entry registration onto client setup and forwards screen-init and logout
 * events to ExpandingWorldClient. Because it calls Platform.get(), it depends on the platform
 * having been installed first.
 */
package com.sollafen.expandingworld.forge.client;

import com.sollafen.expandingworld.ExpandingWorld;
import com.sollafen.expandingworld.client.ExpandingWorldClient;
import com.sollafen.expandingworld.client.ExpandingWorldConfigScreen;
import com.sollafen.expandingworld.config.SimpleClientConfig;
import com.sollafen.expandingworld.mixin.hooks.client.DebugScreenEntriesInvoker;
import com.sollafen.expandingworld.platform.Platform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.components.debug.DebugScreenProfile;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Client-only Forge setup, split out so the server jar never loads client classes. */
public final class ExpandingWorldForgeClient {
    private ExpandingWorldForgeClient() {
    }

    public static void init(FMLJavaModLoadingContext context) {
        // The config is loaded once here, and every config screen the factory creates is given
        // this same instance.
        SimpleClientConfig config = SimpleClientConfig.load(Platform.get().configDir()).bindToClientSettings();
        context.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class, () ->
                new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new ExpandingWorldConfigScreen(parent, config)));
        // enqueueWork defers the debug entry registration to the main thread after setup, instead
        // of running it inside the setup event handler.
        FMLClientSetupEvent.getBus(context.getModBusGroup()).addListener(event -> event.enqueueWork(() -> {
            DebugScreenEntriesInvoker.expandingworld$register(
                    ExpandingWorldClient.DEBUG_ENTRY_ID,
                    ExpandingWorldClient.createDebugEntry());
            DebugScreenEntryList list = Minecraft.getInstance().debugEntries;
            // The custom entry changes the available entries, so reload the profile or rebuild the list.
            if (list.isUsingProfile(DebugScreenProfile.DEFAULT)) {
                list.loadProfile(DebugScreenProfile.DEFAULT);
            } else {
                list.rebuildCurrentList();
            }
            ExpandingWorld.LOGGER.debug("Expanding World: F3 entry {} registered",
                    ExpandingWorldClient.DEBUG_ENTRY_ID);
        }));
        // Screen and connection events fire on the global bus, not the mod bus.
        ScreenEvent.Init.Post.BUS.addListener(event -> ExpandingWorldClient.onScreenInit(event.getScreen()));
        // onDisconnect is invoked when the client player's connection logs out.
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(event -> ExpandingWorldClient.onDisconnect());
    }
}
