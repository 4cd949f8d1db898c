// Stand-in for Minecraft's net.minecraft.client.gui.components.CycleButton: shows "label: value", a press moves to the next value.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public final class CycleButton<T> extends AbstractWidget {
    private final Component label;
    private final List<T> values;
    private final Function<T, Component> names;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component label, Builder<T> builder, OnValueChange<T> onValueChange) {
        super(x, y, width, height, label);
        this.label = label;
        this.values = builder.values;
        this.names = builder.names;
        this.onValueChange = onValueChange;
        this.value = builder.initial;
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        return new Builder<>(initial, List.of(true, false),
                on -> Component.translatable(on ? "options.on" : "options.off"));
    }

    @Override
    public Component getMessage() {
        return Component.literal(label.getString() + ": " + names.apply(value).getString());
    }

    @Override
    public void onPress() {
        value = values.get((values.indexOf(value) + 1) % values.size());
        onValueChange.onValueChange(this, value);
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static final class Builder<T> {
        private final T initial;
        private final List<T> values;
        private final Function<T, Component> names;

        private Builder(T initial, List<T> values, Function<T, Component> names) {
            this.initial = initial;
            this.values = values;
            this.names = names;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component label, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, label, this, onValueChange);
        }
    }
}
