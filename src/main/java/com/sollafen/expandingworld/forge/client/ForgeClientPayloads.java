package com.sollafen.expandingworld.forge.client;

import com.sollafen.expandingworld.client.ExpandingWorldClient;
import com.sollafen.expandingworld.network.ExpandedPayload;
import com.sollafen.expandingworld.network.StatusPayload;

/** The only client-class reference Forge's payload dispatch touches; loaded lazily on the client. */
public final class ForgeClientPayloads {
    private ForgeClientPayloads() {
    }

    /**
     * These stay plain forwards, so ForgeNetwork never names ExpandingWorldClient directly.
     */
    public static void onStatus(StatusPayload payload) {
        ExpandingWorldClient.onStatusPayload(payload);
    }

    public static void onExpanded(ExpandedPayload payload) {
        ExpandingWorldClient.onExpandedPayload(payload);
    }
}
