// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ScreenEvent (only Init.Pre).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public abstract static class Init extends ScreenEvent {
        protected Init(Screen screen) {
            super(screen);
        }

        // Fired before the screen builds its widgets.
        public static class Pre extends Init {
            public Pre(Screen screen) {
                super(screen);
            }
        }
    }
}
