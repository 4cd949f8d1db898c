/*
 * Gives Mod Menu a factory that builds the config screen over its parent screen, using the config
 * that the client entry point shares and loads lazily.
 */
package com.sollafen.expandingworld.fabric.client;

import com.sollafen.expandingworld.client.ExpandingWorldConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Mod Menu integration: supplies the config screen. */
public final class ExpandingWorldModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new ExpandingWorldConfigScreen(parent, ExpandingWorldFabricClient.config());
    }
}
