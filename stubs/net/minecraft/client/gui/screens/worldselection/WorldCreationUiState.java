// Stand-in for Minecraft's WorldCreationUiState: the chosen world type.
package net.minecraft.client.gui.screens.worldselection;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

import org.jspecify.annotations.Nullable;

public class WorldCreationUiState {
    private final List<WorldTypeEntry> normalPresets;
    private WorldTypeEntry worldType;

    // Vanilla's types, then those the minecraft:normal preset tags on the classpath list.
    public WorldCreationUiState() {
        Set<Identifier> ids = new LinkedHashSet<>();
        for (String path : List.of("normal", "flat", "large_biomes", "amplified", "single_biome_surface")) {
            ids.add(Identifier.withDefaultNamespace(path));
        }
        try {
            String tag = "data/minecraft/tags/worldgen/world_preset/normal.json";
            for (URL url : Collections.list(WorldCreationUiState.class.getClassLoader().getResources(tag))) {
                try (InputStream in = url.openStream()) {
                    JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")
                            .forEach(value -> ids.add(Identifier.parse(value.getAsString())));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Each entry holds an empty WorldPreset here, unlike Minecraft, whose presets come from
        // the world preset registry.
        normalPresets = ids.stream()
                .map(id -> new WorldTypeEntry(new Holder.Reference<>(ResourceKey.create(Registries.WORLD_PRESET, id), new WorldPreset()))).toList();
        worldType = normalPresets.get(0);
    }

    public WorldTypeEntry getWorldType() {
        return worldType;
    }

    public void setWorldType(WorldTypeEntry worldType) {
        this.worldType = worldType;
    }

    public List<WorldTypeEntry> getNormalPresetList() {
        return normalPresets;
    }

    public record WorldTypeEntry(@Nullable Holder<WorldPreset> preset) {
        public Component describePreset() {
            // A null or unkeyed preset throws here, unlike Minecraft, which then describes it as a
            // custom world type.
            Identifier id = preset.unwrapKey().orElseThrow().identifier();
            return Component.translatable("generator." + id.getNamespace() + "." + id.getPath());
        }
    }
}
