// Stand-in for FML's FMLJavaModLoadingContext: the mod bus group and extension points.
package net.minecraftforge.fml.javafmlmod;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public record FMLJavaModLoadingContext(BusGroup getModBusGroup, Map<Class<?>, Supplier<?>> extensionPoints) {
    public FMLJavaModLoadingContext() {
        this(new BusGroup(), new HashMap<>());
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> supplier) {
        extensionPoints.put(point, supplier);
    }

    // Stand-in only: how the host (Forge's mods list) reads an extension point back.
    public <T> T getExtensionPoint(Class<T> point) {
        return point.cast(extensionPoints.get(point).get());
    }
}
