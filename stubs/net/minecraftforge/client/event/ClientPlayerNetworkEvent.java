// Stand-in for Forge's ClientPlayerNetworkEvent (only LoggingOut).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public final class ClientPlayerNetworkEvent {
    /**
     * Carries no player, connection or game mode here, unlike Forge's LoggingOut.
     */
    public static final class LoggingOut {
        public static final EventBus<LoggingOut> BUS = new EventBus<>();
    }
}
