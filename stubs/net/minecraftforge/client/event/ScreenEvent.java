// Stand-in for Forge's net.minecraftforge.client.event.ScreenEvent (only Init.Post).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class ScreenEvent {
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

        public static final class Post extends Init {
            public static final EventBus<Post> BUS = new EventBus<>();

            public Post(Screen screen) {
                super(screen);
            }
        }
    }
}
