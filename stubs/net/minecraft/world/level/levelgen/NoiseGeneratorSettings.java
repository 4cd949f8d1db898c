// Stand-in for Minecraft's NoiseGeneratorSettings: sea level and base height.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record NoiseGeneratorSettings(int seaLevel, int baseHeight) {
    public static final ResourceKey<NoiseGeneratorSettings> OVERWORLD = register("overworld", 63, 68);
    /**
     * The Nether's sea level is 0 here, where Minecraft's nether settings use 32.
     */
    public static final ResourceKey<NoiseGeneratorSettings> NETHER = register("nether", 0, 60);
    public static final ResourceKey<NoiseGeneratorSettings> END = register("end", 0, 50);
    // A holder by its id, e.g. "minecraft:overworld".
    public static final Codec<Holder<NoiseGeneratorSettings>> CODEC = Codec.STRING.xmap(
            id -> BuiltInRegistries.registry(Registries.NOISE_SETTINGS).get(Identifier.parse(id)).orElseThrow(),
            Holder::getRegisteredName);

    /**
     * Registering at class load happens only in this stub; Minecraft registers these settings from
     * data.
     */
    private static ResourceKey<NoiseGeneratorSettings> register(String name, int seaLevel, int baseHeight) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Registry.register(BuiltInRegistries.registry(Registries.NOISE_SETTINGS), id, new NoiseGeneratorSettings(seaLevel, baseHeight));
        return ResourceKey.create(Registries.NOISE_SETTINGS, id);
    }

    public static Holder<NoiseGeneratorSettings> holder(ResourceKey<NoiseGeneratorSettings> key) {
        return BuiltInRegistries.registry(Registries.NOISE_SETTINGS).get(key).orElseThrow();
    }
}
