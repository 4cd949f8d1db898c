// Stand-in for Minecraft's TagValueInput: a ValueInput over a JsonObject.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.util.ProblemReporter;

public record TagValueInput(JsonObject json) implements ValueInput {
    public static ValueInput create(ProblemReporter reporter, RegistryAccess registries, JsonObject json) {
        return new TagValueInput(json);
    }
}
