// Stand-in for Minecraft's BuiltinDimensionTypes (registers the three types).
package net.minecraft.world.level.dimension;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class BuiltinDimensionTypes {
    public static final ResourceKey<DimensionType> OVERWORLD = register("overworld", -64, 384);
    public static final ResourceKey<DimensionType> NETHER = register("the_nether", 0, 256);
    public static final ResourceKey<DimensionType> END = register("the_end", 0, 256);

    private static ResourceKey<DimensionType> register(String name, int minY, int height) {
        Identifier id = Identifier.withDefaultNamespace(name);
        // Registering at class load happens only in this stub; in Minecraft these keys just name
        // types that data registers.
        Registry.register(BuiltInRegistries.registry(Registries.DIMENSION_TYPE), id, new DimensionType(minY, height));
        return ResourceKey.create(Registries.DIMENSION_TYPE, id);
    }

    public static Holder<DimensionType> holder(Identifier id) {
        return BuiltInRegistries.registry(Registries.DIMENSION_TYPE).get(id).orElseThrow();
    }
}
