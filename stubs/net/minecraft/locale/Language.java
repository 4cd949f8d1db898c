// Stand-in for Minecraft's Language: en_us texts from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class Language {
    private static final Map<String, String> TEXTS = load();

    /** The text for a key; unknown keys come back as they are. */
    public static String translate(String key) {
        return TEXTS.getOrDefault(key, key);
    }

    // Reads the classpath's directories (the mod's resources are not in a jar here).
    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>(Map.of("gui.done", "Done", "options.on", "ON", "options.off", "OFF",
                "generator.minecraft.normal", "Default", "generator.minecraft.flat", "Superflat",
                "generator.minecraft.large_biomes", "Large Biomes", "generator.minecraft.amplified", "AMPLIFIED",
                "generator.minecraft.single_biome_surface", "Single Biome"));
        try {
            for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                if (!root.getProtocol().equals("file")) continue;
                try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                    for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                        JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                                .forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
        return map;
    }
}
