// Stand-in for Minecraft's Minecraft: the local client, driven by the example host.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntry;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.WorldBorderRenderer;
import net.minecraft.client.renderer.state.level.WorldBorderRenderState;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static @Nullable Minecraft instance;

    public final ClientHooks hooks;
    public final Path gameDirectory;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final DebugScreenEntryList debugEntries = new DebugScreenEntryList();
    public @Nullable LocalPlayer player;
    public @Nullable ClientLevel level;
    public @Nullable Screen screen;
    private final SoundManager soundManager = new SoundManager();

    private Minecraft(ClientHooks hooks, Path gameDirectory) {
        this.hooks = hooks;
        this.gameDirectory = gameDirectory;
    }

    /**
     * Gives null until create is called, whereas Minecraft's own instance is set when the client
     * is constructed.
     */
    public static @Nullable Minecraft getInstance() {
        return instance;
    }

    public static Minecraft create(ClientHooks hooks, Path gameDir) {
        return instance = new Minecraft(hooks, gameDir);
    }

    // Stand-in only: the local connection hands an arrived payload to the client.
    public static void deliverPayload(CustomPacketPayload payload) {
        if (instance != null) instance.hooks.payload(payload);
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    // Host API below: joining and leaving, F3, screens and clicks.
    public void setLocalPlayer(Supplier<ServerPlayer> source) {
        player = new LocalPlayer(source);
        level = new ClientLevel(source);
    }

    public void disconnect() {
        hooks.disconnect();
        player = null;
        level = null;
    }

    /**
     * Opens at a fixed 320 by 240 size and never calls removed on the old screen; Minecraft uses
     * the window's scaled size, calls removed, and turns a null screen with no level into the
     * title screen.
     */
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 320, 240);
    }

    public void printDebugOverlay() {
        List<String> lines = new ArrayList<>();
        for (Identifier id : debugEntries.getCurrentlyEnabled()) {
            DebugScreenEntry entry = DebugScreenEntries.allEntries().get(id);
            if (entry.isAllowed(false)) {
                entry.display((group, groupLines) -> lines.addAll(groupLines), level == null ? null : level.level(), null, null);
            }
        }
        if (player != null && level != null) {
            // Stand-in only (no renderer): the wall's alpha as drawn at 12 chunks render distance.
            WorldBorderRenderState wall = new WorldBorderRenderState();
            new WorldBorderRenderer().extract(level.level().getWorldBorder(), 0, new Vec3(player.getX(), player.getY(), player.getZ()), 192, wall);
            lines.add(String.format(Locale.ROOT, "Border wall alpha: %.2f", wall.alpha));
        }
        lines.forEach(line -> System.out.println(line.replaceAll("§.", "")));
    }

    public void printScreen() {
        if (screen == null) {
            System.out.println("no screen open");
            return;
        }
        System.out.println("screen: " + screen.getTitle().getString());
        for (AbstractWidget w : screen.renderables) {
            String text = w.getMessage().getString();
            System.out.println(w instanceof StringWidget ? "  " + text : "  [" + text + "]");
        }
    }

    // Presses the open screen's widget whose text is the label, or whose text starts with "label: ".
    public boolean click(String label) {
        if (screen == null) return false;
        for (AbstractWidget w : screen.renderables) {
            String text = w.getMessage().getString();
            if (text.equalsIgnoreCase(label) || text.toLowerCase().startsWith(label.toLowerCase() + ": ")) {
                w.onPress();
                return true;
            }
        }
        return false;
    }
}
