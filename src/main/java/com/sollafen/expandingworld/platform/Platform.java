package com.sollafen.expandingworld.platform;

import java.nio.file.Path;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The boundary between the platform-neutral mod core and the loader modules. Hooks that differ
 * per loader route through here.
 *
 * <p>Getting the instance before {@link #install} throws immediately, since it means a loader
 * entry point forgot to install one.
 */
public interface Platform {
    /** Loader name, used in log and error messages. */
    String loaderName();

    /** The loader's config directory. */
    Path configDir();

    /** Whether the player's login went through the legacy join path. */
    boolean legacyHasJoined(ServerPlayer player);

    /** Whether the player's connection can receive payloads of the given type. */
    boolean canReceive(ServerPlayer player, CustomPacketPayload.Type<?> type);

    /** Send a vanilla custom payload to {@code player}. */
    void send(ServerPlayer player, CustomPacketPayload payload);

    /** Record that the experimental-settings warning was confirmed for this server's world. */
    void markExperimentalWarningConfirmed(MinecraftServer server);

    static void install(final Platform platform) {
        Holder.install(platform);
    }

    static Platform get() {
        return Holder.get();
    }

    /** True only once a loader entry point installed a Platform. */
    static boolean isInstalled() {
        // Unlike get(), this never throws, so it can guard code that may run before install.
        return Holder.instance != null;
    }

    final class Holder {
        /**
         * volatile lets get() read without locking, while writes go through the synchronized
         * install.
         */
        private static volatile Platform instance;

        private Holder() {
        }

        private static synchronized void install(final Platform platform) {
            if (platform == null) {
                throw new IllegalArgumentException("platform");
            }
            // Installing the same instance again is accepted, so a repeated entry point call does
            // nothing; only a different platform is refused.
            if (instance != null && instance != platform) {
                throw new IllegalStateException("Expanding World: a Platform is already installed ("
                        + instance.loaderName() + "), refusing to replace it with " + platform.loaderName());
            }
            instance = platform;
        }

        private static Platform get() {
            // Read once into a local so the null check and the returned value refer to the same
            // instance.
            final Platform platform = instance;
            if (platform == null) {
                throw new IllegalStateException("Expanding World: no Platform installed - "
                        + "the loader entry point must call Platform.install(...) before anything else");
            }
            return platform;
        }
    }
}
