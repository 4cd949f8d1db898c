// Stand-in for Minecraft's net.minecraft.client.gui.screens.worldselection.WorldCreationUiState: the chosen world type.
package net.minecraft.client.gui.screens.worldselection;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
    private static final String NORMAL_TAG = "data/minecraft/tags/worldgen/world_preset/normal.json";
    private final List<WorldTypeEntry> normalPresets = new ArrayList<>();
    private WorldTypeEntry worldType;

    // Vanilla's types, then every preset the minecraft:normal world preset tag lists on the classpath.
    public WorldCreationUiState() {
        Set<Identifier> ids = new LinkedHashSet<>();
        for (String path : List.of("normal", "flat", "large_biomes", "amplified", "single_biome_surface")) {
            ids.add(Identifier.withDefaultNamespace(path));
        }
        try {
            for (URL url : Collections.list(WorldCreationUiState.class.getClassLoader().getResources(NORMAL_TAG))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement value : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                        ids.add(Identifier.parse(value.getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ids.forEach(id -> normalPresets.add(new WorldTypeEntry(Holder.Reference.of(ResourceKey.create(Registries.WORLD_PRESET, id), new WorldPreset()))));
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
            Identifier id = preset.unwrapKey().orElseThrow().identifier();
            return Component.translatable("generator." + id.getNamespace() + "." + id.getPath());
        }
    }
}
