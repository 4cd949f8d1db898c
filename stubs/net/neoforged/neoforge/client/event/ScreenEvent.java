// Stand-in for NeoForge's ScreenEvent (only Init.Pre, fired before the screen builds its widgets).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public final class ScreenEvent {
    public static final class Init {
        public static class Pre extends Event {
            private final Screen screen;

            public Pre(Screen screen) {
                this.screen = screen;
            }

            public Screen getScreen() {
                return screen;
            }
        }
    }
}
