package com.sollafen.expandingworld;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;

public final class ExpandingWorld {

    /** Namespace used for all of this mod's registry keys and resources. */
    public static final String MOD_ID = "expandingworld";

    /**
     * Shared logger for the whole mod.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    private ExpandingWorld() {}

    /** Builds a {@link Identifier} in this mod's namespace. */
    public static Identifier id(String path) {
        // For example, id("expansion") gives expandingworld:expansion.
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
