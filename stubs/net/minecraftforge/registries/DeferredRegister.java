// Stand-in for Forge's DeferredRegister: registers its entries on RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public record DeferredRegister<T>(Registry<T> registry, String namespace, List<Runnable> entries) {
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(BuiltInRegistries.registry(key), namespace, new ArrayList<>());
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>();
        entries.add(() -> object.value = Registry.register(registry, Identifier.fromNamespaceAndPath(namespace, name), supplier.get()));
        return object;
    }

    public void register(BusGroup modBusGroup) {
        // Runs all entries on every RegisterEvent; Forge's register them only for the event of the
        // matching registry.
        RegisterEvent.getBus(modBusGroup).addListener(event -> entries.forEach(Runnable::run));
    }
}
