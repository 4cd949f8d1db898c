/*
 * Relays client network events to ClientState, preselects the mod's world preset on world-creation
 * screens and creates the F3 debug entry. onStatusPayload, onExpandedPayload and onDisconnect only
 * forward to ClientState, where the cached status feeds the debug entry and the sound setting is
 * checked. onScreenInit guards each CreateWorldScreen with a weak identity set, so the preset is
 * picked at most once per screen instance.
 */
package com.sollafen.expandingworld.client;

import com.sollafen.expandingworld.ExpandingWorld;
import com.sollafen.expandingworld.ModContent;
import com.sollafen.expandingworld.network.ExpandedPayload;
import com.sollafen.expandingworld.network.StatusPayload;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.gui.components.debug.DebugScreenEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

/**
 * Pure-client, event-driven logic, kept separate from the content classes.
 */
public final class ExpandingWorldClient {
    /**
     * Built from the same id as the mod's preset, so Holder.is checks against it match the
     * registered world type.
     */
    public static final ResourceKey<WorldPreset> PRESET = ResourceKey.create(Registries.WORLD_PRESET, ModContent.PRESET_ID);
    public static final Identifier DEBUG_ENTRY_ID = ExpandingWorldDebugEntry.ID;
    /**
     * Screens that already had their preset applied. The preset is only applied when the world
     * type is still Default, so a world type chosen in the menu is never overridden.
     */
    private static final Set<Screen> DEFAULTED = Collections.newSetFromMap(new WeakHashMap<>());

    private ExpandingWorldClient() {}

    public static void onStatusPayload(StatusPayload payload) {
        ClientState.onStatus(payload);
    }

    public static void onExpandedPayload(ExpandedPayload payload) {
        ClientState.onExpanded(payload);
    }

    public static void onDisconnect() {
        ClientState.reset();
    }

    /** Select the Expanding World world type once per world-creation screen. */
    public static void onScreenInit(Screen screen) {
        // Set.add returns true only the first time a screen is seen, so re-running init on the
        // same screen never reselects; the screen is marked even if selection then fails, so no
        // retry follows.
        if (screen instanceof CreateWorldScreen createWorld && DEFAULTED.add(createWorld)) selectExpandingWorldType(createWorld);
    }

    public static DebugScreenEntry createDebugEntry() {
        return new ExpandingWorldDebugEntry();
    }

    /**
     * A world type entry can have a null preset, which counts as not selected.
     */
    public static boolean isExpandingWorldSelected(CreateWorldScreen screen) {
        Holder<WorldPreset> preset = screen.getUiState().getWorldType().preset();
        return preset != null && preset.is(PRESET);
    }

    private static void selectExpandingWorldType(CreateWorldScreen screen) {
        WorldCreationUiState ui = screen.getUiState();
        Holder<WorldPreset> current = ui.getWorldType().preset();
        // A null preset falls through too, so the preset is applied unless a different non-Default
        // type is already chosen.
        if (current != null && !current.is(WorldPresets.NORMAL)) return;

        for (WorldCreationUiState.WorldTypeEntry entry : ui.getNormalPresetList()) {
            if (entry.preset() != null && entry.preset().is(PRESET)) {
                ui.setWorldType(entry);
                return;
            }
        }

        // Reached only when no entry in the normal preset list matches PRESET; the world type is
        // left as it was.
        ExpandingWorld.LOGGER.warn("Expanding World: the 'Expanding World' world type is missing from the world type list.");
    }
}
