// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder: the entry once it is registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    T value;

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Entry not registered yet");
        return value;
    }
}
