// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterLists (preset keys).
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class MultiNoiseBiomeSourceParameterLists {
    public static final ResourceKey<Registry<MultiNoiseBiomeSourceParameterList>> REGISTRY =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("worldgen/multi_noise_biome_source_parameter_list"));
    public static final ResourceKey<MultiNoiseBiomeSourceParameterList> OVERWORLD = key("overworld");
    public static final ResourceKey<MultiNoiseBiomeSourceParameterList> NETHER = key("nether");
    // Stand-in only: the end's biome source, which has no parameter list in the game.
    public static final ResourceKey<MultiNoiseBiomeSourceParameterList> THE_END = key("the_end");

    static ResourceKey<MultiNoiseBiomeSourceParameterList> key(String id) {
        return ResourceKey.create(REGISTRY, Identifier.parse(id));
    }
}
