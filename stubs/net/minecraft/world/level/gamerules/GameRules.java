// Stand-in for Minecraft's GameRules: the two rules the mod reads, saved as JSON.
package net.minecraft.world.level.gamerules;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public final class GameRules {
    public static final GameRule<Boolean> ADVANCE_TIME = new GameRule<>("advance_time", true);
    public static final GameRule<Integer> RESPAWN_RADIUS = new GameRule<>("respawn_radius", 10);
    public static final List<GameRule<?>> ALL = List.of(ADVANCE_TIME, RESPAWN_RADIUS);
    private final Map<GameRule<?>, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
        // The server argument is ignored here; Minecraft uses it to tell the server that the rule
        // changed.
        values.put(rule, value);
    }

    public JsonObject save() {
        JsonObject json = new JsonObject();
        for (GameRule<?> rule : ALL) {
            Object v = get(rule);
            json.add(rule.id(), v instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive((Integer) v));
        }
        return json;
    }

    public void load(JsonObject json) {
        for (GameRule<?> rule : ALL) {
            if (json.has(rule.id())) {
                parse(rule, json.get(rule.id()).getAsString());
            }
        }
    }

    /** Stand-in helper: sets a rule from its text, as /gamerule and level.dat give it. */
    public void parse(GameRule<?> rule, String text) {
        values.put(rule, rule.defaultValue() instanceof Boolean ? (Object) Boolean.parseBoolean(text) : (Object) Integer.parseInt(text));
    }
}
