// Stand-in for Minecraft's CycleButton: shows "label: value", a press moves to the next value.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public final class CycleButton<T> extends AbstractWidget {
    private final Builder<T> builder;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(Component label, Builder<T> builder, OnValueChange<T> onValueChange) {
        super(label);
        this.builder = builder;
        this.onValueChange = onValueChange;
        this.value = builder.initial;
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        return new Builder<>(initial, List.of(true, false), on -> Component.translatable(on ? "options.on" : "options.off"));
    }

    @Override
    public Component getMessage() {
        return Component.literal(super.getMessage().getString() + ": " + builder.names.apply(value).getString());
    }

    @Override
    public void onPress() {
        value = builder.values.get((builder.values.indexOf(value) + 1) % builder.values.size());
        onValueChange.onValueChange(this, value);
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public record Builder<T>(T initial, List<T> values, Function<T, Component> names) {
        /**
         * Position and size are ignored in this stub, unlike Minecraft, which places and sizes the
         * button with them.
         */
        public CycleButton<T> create(int x, int y, int width, int height, Component label, OnValueChange<T> onValueChange) {
            return new CycleButton<>(label, this, onValueChange);
        }
    }
}
