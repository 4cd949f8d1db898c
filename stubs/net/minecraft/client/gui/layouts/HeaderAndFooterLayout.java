// Stand-in for Minecraft's net.minecraft.client.gui.layouts.HeaderAndFooterLayout: header, contents and footer of a screen.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class HeaderAndFooterLayout {
    private static final int HEADER = 33, FOOTER = 33;
    private final Screen screen;
    private final LinearLayout header = LinearLayout.vertical(), contents = LinearLayout.vertical(), footer = LinearLayout.vertical();

    public HeaderAndFooterLayout(Screen screen) {
        this.screen = screen;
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

    public void arrangeElements() {
        header.setPosition((screen.width - header.getWidth()) / 2, (HEADER - header.getHeight()) / 2);
        contents.setPosition((screen.width - contents.getWidth()) / 2, HEADER);
        footer.setPosition((screen.width - footer.getWidth()) / 2, screen.height - FOOTER + (FOOTER - footer.getHeight()) / 2);
    }
}
