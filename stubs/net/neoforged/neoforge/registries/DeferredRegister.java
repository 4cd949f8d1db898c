// Stand-in for NeoForge's DeferredRegister: registers its entries on RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public record DeferredRegister<T>(Registry<T> registry, String namespace, List<Runnable> entries) {
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(BuiltInRegistries.registry(key), namespace, new ArrayList<>());
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>();
        entries.add(() -> holder.value = Registry.register(registry, Identifier.fromNamespaceAndPath(namespace, name), supplier.get()));
        return holder;
    }

    public void register(IEventBus modBus) {
        // Runs all entries on any RegisterEvent; NeoForge registers only when the event is for
        // this registry.
        modBus.addListener(RegisterEvent.class, e -> entries.forEach(Runnable::run));
    }
}
