package example;

import net.minecraft.client.ClientHooks;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.LoaderHooks;

/** One loader's part of the example host: loads the mod its way and fires its events. */
public interface LoaderHost extends LoaderHooks, ClientHooks {
    /** Constructs or runs the loader's entry classes as that loader does; client when this machine has one. */
    void load(boolean client);

    /** The mod's config screen, opened the way the loader's mods list opens it. */
    Screen configScreen(Screen parent);
}
