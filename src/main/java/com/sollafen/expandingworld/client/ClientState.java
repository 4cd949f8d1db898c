package com.sollafen.expandingworld.client;

import com.sollafen.expandingworld.network.ExpandedPayload;
import com.sollafen.expandingworld.network.StatusPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Util;

import org.jspecify.annotations.Nullable;

/**
 * Client-side cache of the latest {@link StatusPayload}, and of the smooth "seconds until next
 * expansion" countdown between status updates.
 */
public final class ClientState {
    static @Nullable StatusPayload status;
    /**
     * Local clock reading, in Util.getMillis() milliseconds, taken when the last status arrived.
     * secondsUntilNextDay counts down from it.
     */
    static long statusReceivedAtMs;

    private ClientState() {}

    public static @Nullable StatusPayload currentStatus() {
        return status;
    }

    public static void onStatus(StatusPayload payload) {
        status = payload;
        statusReceivedAtMs = Util.getMillis();
    }

    public static void onExpanded(ExpandedPayload payload) {
        // The setting is read per event, so toggling it takes effect on the next expansion.
        if (!ClientSettings.playSound()) return;
        Minecraft.getInstance()
                .getSoundManager()
                .play(payload.maxReached()
                        ? SimpleSoundInstance.forUI(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.0F, 0.6F)
                        : SimpleSoundInstance.forUI(SoundEvents.PLAYER_LEVELUP, 1.25F, 0.45F));
    }

    /** Smoothly-interpolated seconds to the next expansion, or -1 if time is frozen. */
    static float secondsUntilNextDay(StatusPayload s) {
        if (s.timeFrozen()) return -1;
        // Counts down locally between updates. For example, a status saying 30 s, read 12.5 s
        // later, gives 17.5. The result never goes below 0.
        float elapsed = (Util.getMillis() - statusReceivedAtMs) / 1000f;
        return Math.max(0f, s.secondsUntilNextDay() - elapsed);
    }

    /**
     * Whether to hide the world-border wall: only with a known status, only in border mode (not a
     * growing world), and only if the player has opted in.
     */
    public static boolean hideBorderWall() {
        // Copied to a local so the null check and growth() see the same payload.
        StatusPayload s = status;
        return s != null && !s.growth() && ClientSettings.hideBorderWall();
    }

    /** Drop cached server state when leaving a world / disconnecting. */
    public static void reset() {
        // Only status is cleared. Readers check status first, and onStatus sets both fields
        // together.
        status = null;
    }
}
