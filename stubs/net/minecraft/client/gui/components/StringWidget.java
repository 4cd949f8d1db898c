// Stand-in for Minecraft's net.minecraft.client.gui.components.StringWidget: a line of text.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class StringWidget extends AbstractWidget {
    public StringWidget(Component text) {
        super(0, 0, 200, 9, text);
    }

    @Override
    public void onPress() {
        // Text does not react to clicks.
    }
}
