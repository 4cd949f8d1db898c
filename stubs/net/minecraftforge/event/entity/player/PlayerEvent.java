// Stand-in for Forge's PlayerEvent and the login, respawn and dimension events.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class PlayerEvent {
    public record PlayerLoggedInEvent(Player getEntity) {
        public static final EventBus<PlayerLoggedInEvent> BUS = new EventBus<>();
    }

    /**
     * Lacks Forge's isEndConquered.
     */
    public record PlayerRespawnEvent(Player getEntity) {
        public static final EventBus<PlayerRespawnEvent> BUS = new EventBus<>();
    }

    /**
     * Lacks Forge's getFrom and getTo dimensions.
     */
    public record PlayerChangedDimensionEvent(Player getEntity) {
        public static final EventBus<PlayerChangedDimensionEvent> BUS = new EventBus<>();
    }
}
