/*
 * Runs only on the physical client and connects client code to NeoForge. It registers the client
 * config and a config screen, binds ClientSettings to suppliers backed by that config, and adds a
 * debug overlay entry. It also routes the two server payloads to ExpandingWorldClient and forwards
 * screen init and logout events. Listeners on the mod bus handle setup events, while those on the
 * game bus fire during play.
 */
package com.sollafen.expandingworld.neoforge.client;

import com.sollafen.expandingworld.client.ClientSettings;
import com.sollafen.expandingworld.client.ExpandingWorldClient;
import com.sollafen.expandingworld.network.ExpandedPayload;
import com.sollafen.expandingworld.network.StatusPayload;

import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.client.gui.components.debug.DebugScreenProfile;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterDebugEntriesEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;

// ==========================================================================
// Client entry point: config and config screen, the debug overlay entry,
// payload handlers, and the screen and disconnect hooks.
// ==========================================================================

@Mod(value = "expandingworld", dist = Dist.CLIENT)
public final class ExpandingWorldNeoForgeClient {

    public ExpandingWorldNeoForgeClient(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        // The cast picks IConfigScreenFactory as the target of the constructor reference, giving
        // the mod a generic NeoForge config screen built from the registered spec.
        container.registerExtensionPoint(
                IConfigScreenFactory.class, (IConfigScreenFactory) ConfigurationScreen::new);
        // Config-backed settings; the defaults apply until the config has loaded.
        ClientSettings.bind(value(ClientConfig.PLAY_SOUND, true),
                value(ClientConfig.HIDE_BORDER_WALL, false));

        modBus.addListener((RegisterDebugEntriesEvent e) -> {
            e.register(ExpandingWorldClient.DEBUG_ENTRY_ID, ExpandingWorldClient.createDebugEntry());
            // Including the entry in the default profile with IN_OVERLAY status makes it show on
            // the debug screen without the player enabling it.
            e.includeInProfile(ExpandingWorldClient.DEBUG_ENTRY_ID,
                    DebugScreenProfile.DEFAULT, DebugScreenEntryStatus.IN_OVERLAY);
        });

        modBus.addListener((RegisterClientPayloadHandlersEvent e) -> {
            // Handlers ignore the payload context and pass each payload straight to the matching
            // client method.
            e.register(StatusPayload.TYPE,
                    (p, ctx) -> ExpandingWorldClient.onStatusPayload(p));
            e.register(ExpandedPayload.TYPE,
                    (p, ctx) -> ExpandingWorldClient.onExpandedPayload(p));
        });

        NeoForge.EVENT_BUS.addListener((ScreenEvent.Init.Pre e) ->
                ExpandingWorldClient.onScreenInit(e.getScreen()));
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut e) ->
                ExpandingWorldClient.onDisconnect());
    }

    private static BooleanSupplier value(ModConfigSpec.BooleanValue v, boolean fallback) {
        // The supplier reads the config value on every call rather than caching it, so changes
        // made in the config screen take effect at once. For example, PLAY_SOUND's supplier yields
        // true before the config loads and the stored setting afterwards.
        return () -> {
            try {
                return v.get();
            } catch (IllegalStateException notLoadedYet) {
                return fallback;
            }
        };
    }
}
