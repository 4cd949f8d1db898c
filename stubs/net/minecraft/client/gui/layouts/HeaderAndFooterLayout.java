// Stand-in for Minecraft's HeaderAndFooterLayout: header, contents and footer of a screen.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class HeaderAndFooterLayout {
    private final LinearLayout header = LinearLayout.vertical(), contents = LinearLayout.vertical(), footer = LinearLayout.vertical();

    public HeaderAndFooterLayout(Screen screen) {
    }

    public void addTitleHeader(Component title, Font font) {
        header.addChild(new StringWidget(title));
    }

    public <T extends LayoutElement> T addToContents(T element) {
        return contents.addChild(element);
    }

    public <T extends LayoutElement> T addToFooter(T element) {
        return footer.addChild(element);
    }

    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        header.visitWidgets(visitor);
        contents.visitWidgets(visitor);
        footer.visitWidgets(visitor);
    }

    // Positions only matter to a renderer, and the stand-in client has none: screens print as lists.
    public void arrangeElements() {
    }
}
