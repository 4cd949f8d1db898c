// Stand-in for Minecraft's WorldPresets: normal in code, others from data JSON.
package net.minecraft.world.level.levelgen.presets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;

public final class WorldPresets {
    public static final ResourceKey<WorldPreset> NORMAL = ResourceKey.create(Registries.WORLD_PRESET, Identifier.withDefaultNamespace("normal"));

    /** The preset's dimensions; the seed reaches the generators through each level. */
    public static WorldDimensions load(Identifier preset, long seed) {
        Map<ResourceKey<LevelStem>, LevelStem> stems = new LinkedHashMap<>();
        if (preset.equals(NORMAL.identifier())) {
            stems.put(LevelStem.OVERWORLD, stem(BuiltinDimensionTypes.OVERWORLD, MultiNoiseBiomeSourceParameterLists.OVERWORLD, NoiseGeneratorSettings.OVERWORLD));
            stems.put(LevelStem.NETHER, stem(BuiltinDimensionTypes.NETHER, MultiNoiseBiomeSourceParameterLists.NETHER, NoiseGeneratorSettings.NETHER));
            stems.put(LevelStem.END, stem(BuiltinDimensionTypes.END, MultiNoiseBiomeSourceParameterLists.THE_END, NoiseGeneratorSettings.END));
            return new WorldDimensions(stems);
        }
        // Other presets are read as class path resources, not from Minecraft's world preset
        // registry, and a missing file throws IllegalArgumentException.
        String path = "data/" + preset.getNamespace() + "/worldgen/world_preset/" + preset.getPath() + ".json";
        try (InputStream in = WorldPresets.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("Unknown world preset " + preset);
            }
            JsonObject dimensions = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("dimensions");
            dimensions.entrySet().forEach(e -> {
                JsonObject stem = e.getValue().getAsJsonObject();
                // Each stem reads only its type and generator, and the type must be one of the
                // three registered in BuiltinDimensionTypes, else holder throws.
                stems.put(ResourceKey.create(Registries.LEVEL_STEM, Identifier.parse(e.getKey())), new LevelStem(
                        BuiltinDimensionTypes.holder(Identifier.parse(stem.get("type").getAsString())),
                        ChunkGenerator.CODEC.parse(stem.get("generator"))));
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new WorldDimensions(stems);
    }

    private static LevelStem stem(ResourceKey<DimensionType> type, ResourceKey<MultiNoiseBiomeSourceParameterList> biomes,
            ResourceKey<NoiseGeneratorSettings> settings) {
        return new LevelStem(BuiltinDimensionTypes.holder(type.identifier()),
                new NoiseBasedChunkGenerator(new MultiNoiseBiomeSource(biomes), NoiseGeneratorSettings.holder(settings)));
    }
}
