package com.sollafen.expandingworld.client;

import java.util.function.BooleanSupplier;

/**
 * The client's own settings, stored in {@code config/expandingworld-client.toml}.
 * {@code SimpleClientConfig} backs them once bound; it caches the values and re-checks the file on
 * a short poll, so a hand-edit is picked up while running.
 *
 * <p>Defaults: sound on, world-border wall shown.
 */
public final class ClientSettings {
    public static final boolean DEFAULT_PLAY_SOUND = true;
    public static final boolean DEFAULT_HIDE_BORDER_WALL = false;

    /**
     * These match DEFAULT_PLAY_SOUND and DEFAULT_HIDE_BORDER_WALL, and they answer until bind()
     * replaces them. Volatile makes a bind on one thread visible to readers on others.
     */
    private static volatile BooleanSupplier playSound = () -> true;
    private static volatile BooleanSupplier hideBorderWall = () -> false;

    private ClientSettings() {}

    /** Bound once at startup to {@code SimpleClientConfig}'s cached values. Defaults apply until then. */
    public static void bind(BooleanSupplier playSound, BooleanSupplier hideBorderWall) {
        // Nothing is cached here. Each supplier is asked on every call, so its current answer
        // always wins.
        ClientSettings.playSound = playSound;
        ClientSettings.hideBorderWall = hideBorderWall;
    }

    public static boolean playSound() {
        return playSound.getAsBoolean();
    }

    public static boolean hideBorderWall() {
        return hideBorderWall.getAsBoolean();
    }
}
