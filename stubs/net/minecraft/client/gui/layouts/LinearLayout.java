// Stand-in for Minecraft's net.minecraft.client.gui.layouts.LinearLayout (vertical only): children stacked and centered.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public final class LinearLayout implements LayoutElement {
    private final List<LayoutElement> children = new ArrayList<>();
    private int spacing;

    public static LinearLayout vertical() {
        return new LinearLayout();
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public <T extends LayoutElement> T addChild(T child) {
        children.add(child);
        return child;
    }

    @Override
    public void setPosition(int x, int y) {
        int width = getWidth();
        for (LayoutElement child : children) {
            child.setPosition(x + (width - child.getWidth()) / 2, y);
            y += child.getHeight() + spacing;
        }
    }

    @Override
    public int getWidth() {
        return children.stream().mapToInt(LayoutElement::getWidth).max().orElse(0);
    }

    @Override
    public int getHeight() {
        return children.stream().mapToInt(c -> c.getHeight() + spacing).sum() - (children.isEmpty() ? 0 : spacing);
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(c -> c.visitWidgets(visitor));
    }
}
