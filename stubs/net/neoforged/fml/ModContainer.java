// Stand-in for FML's ModContainer: one mod's configs and extension points.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String getModId, Map<ModConfig.Type, ModConfigSpec> configs, Map<Class<?>, Object> extensions) {
    public ModContainer(String modId) {
        this(modId, new EnumMap<>(ModConfig.Type.class), new HashMap<>());
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }

    public Optional<ModConfigSpec> getConfig(ModConfig.Type type) {
        return Optional.ofNullable(configs.get(type));
    }

    // Stand-in only: the host loads config/<modid>-<type>.toml for each registered config.
    public void loadConfigs() {
        configs.forEach((type, spec) ->
                spec.load(FMLPaths.CONFIGDIR.get().resolve(getModId + "-" + type.name().toLowerCase() + ".toml")));
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensions.get(point)));
    }
}
