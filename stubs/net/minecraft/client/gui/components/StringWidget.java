// Stand-in for Minecraft's StringWidget: a line of text.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class StringWidget extends AbstractWidget {
    public StringWidget(Component text) {
        super(text);
    }

    @Override
    public void onPress() {
        // Text does not react to clicks.
    }
}
