// Stand-in for Minecraft's DimensionDataStorage: <dir>/<ns>/<path>.dat as JSON text.
package net.minecraft.world.level.saveddata;

import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

public class DimensionDataStorage {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Path dir;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) {
        this.dir = dir;
    }

    private Path file(SavedDataType<?> type) {
        return dir.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".dat");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            Path file = file(type);
            if (Files.exists(file)) {
                try {
                    return type.codec().parse(JsonParser.parseString(Files.readString(file)));
                } catch (Exception e) {
                    LOGGER.error("Could not read saved data {}: {}", file, e.toString());
                }
            }
            return type.constructor().get();
        });
    }

    public void save() {
        cache.forEach((type, data) -> {
            if (data.isDirty()) {
                try {
                    Path file = file(type);
                    Files.createDirectories(file.getParent());
                    // Data is saved as the codec's JSON text, unlike Minecraft, which writes
                    // compressed NBT.
                    Files.writeString(file, write(type, data));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                data.setDirty(false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends SavedData> String write(SavedDataType<T> type, SavedData data) {
        return type.codec().encodeStart((T) data).toString();
    }
}
