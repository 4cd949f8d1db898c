/*
 * Declares the client-side config spec with two boolean options, one for a sound on expansion and
 * one for hiding the border wall, both built in a static block.
 */
package com.sollafen.expandingworld.neoforge.client;

import net.neoforged.neoforge.common.ModConfigSpec;

// ==========================================================================
// Client config, edited through NeoForge's config screen.
// ==========================================================================

public final class ClientConfig {

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue PLAY_SOUND;
    public static final ModConfigSpec.BooleanValue HIDE_BORDER_WALL;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        PLAY_SOUND = b
                .comment("Play a short sound when the world expands.")
                .define("playSound", true);
        HIDE_BORDER_WALL = b
                .comment("Only for worlds that are NOT the 'Expanding World' type (border mode):",
                        "hide the striped world-border wall. A growing world has no wall at all.")
                .define("hideBorderWall", false);
        // Both values are defined on the builder before build, and their get calls work only once
        // the registered config has loaded.
        SPEC = b.build();
    }

    private ClientConfig() {
    }
}
