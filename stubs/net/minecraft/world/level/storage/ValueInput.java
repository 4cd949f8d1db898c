// Stand-in for Minecraft's ValueInput: read access to saved JSON data.
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Optional;

public interface ValueInput {
    JsonObject json();

    default Optional<ValueInput> child(String key) {
        JsonElement e = json().get(key);
        return e != null && e.isJsonObject() ? Optional.of(new TagValueInput(e.getAsJsonObject())) : Optional.empty();
    }

    default boolean getBooleanOr(String key, boolean fallback) {
        // A value of another type is converted or throws here, where Minecraft gives the fallback.
        return json().has(key) ? json().get(key).getAsBoolean() : fallback;
    }

    default String getStringOr(String key, String fallback) {
        return json().has(key) ? json().get(key).getAsString() : fallback;
    }
}
