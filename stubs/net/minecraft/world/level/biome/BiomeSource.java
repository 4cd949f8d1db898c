// Stand-in for Minecraft's BiomeSource: a biome per column.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.RandomState;

public abstract class BiomeSource {
    // Reads {"type": ..., "preset": "<parameter list>"}; a source without a preset (the end's) is the end.
    public static final Codec<BiomeSource> CODEC = Codec.STRING.optionalFieldOf("preset", "minecraft:the_end").codec().xmap(
            id -> new MultiNoiseBiomeSource(MultiNoiseBiomeSourceParameterLists.key(id)),
            source -> ((MultiNoiseBiomeSource) source).preset.identifier().toString());

    public abstract Holder<Biome> getNoiseBiome(int x, int z, RandomState random);
}
