// Stand-in for Forge's ScreenEvent (only Init.Post).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class ScreenEvent {
    public static final class Init {
        /**
         * Only the screen here; Forge's event also lets listeners add and remove widgets.
         */
        public record Post(Screen getScreen) {
            public static final EventBus<Post> BUS = new EventBus<>();
        }
    }
}
