// Stand-in for Minecraft's RegistryAccess: here every registry is the global one in BuiltInRegistries.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return BuiltInRegistries.registry((ResourceKey<Registry<T>>) key);
    }
}
