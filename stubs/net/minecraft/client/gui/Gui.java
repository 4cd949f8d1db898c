// Stand-in for Minecraft's Gui: opens screens on its client.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

public record Gui(Minecraft minecraft) {
    public void setScreen(@Nullable Screen screen) {
        minecraft.setScreen(screen);
    }
}
