// Stand-in for Minecraft's DebugScreenEntries: the known F3 entries and the profiles' statuses.
package net.minecraft.client.gui.components.debug;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;

public final class DebugScreenEntries {
    private static final Map<Identifier, DebugScreenEntry> ENTRIES = new LinkedHashMap<>();
    // Stand-in detail: each profile's statuses (NeoForge's includeInProfile adds to them).
    public static final Map<DebugScreenProfile, Map<Identifier, DebugScreenEntryStatus>> PROFILES = new EnumMap<>(DebugScreenProfile.class);

    static {
        // Only two vanilla entries are registered here, whereas the game registers many; the
        // default profile shows just these two.
        Identifier version = Identifier.withDefaultNamespace("game_version");
        Identifier position = Identifier.withDefaultNamespace("player_position");
        register(version, (d, level, c, s) -> d.addToGroup(version, List.of("Minecraft (stand-in client)")));
        register(position, (d, level, c, s) -> {
            LocalPlayer p = Minecraft.getInstance().player;
            if (p != null) d.addToGroup(position, List.of(String.format(Locale.ROOT, "XYZ: %.3f / %.3f / %.3f", p.getX(), p.getY(), p.getZ())));
        });
        PROFILES.put(DebugScreenProfile.DEFAULT, new HashMap<>(Map.of(version, DebugScreenEntryStatus.IN_OVERLAY,
                position, DebugScreenEntryStatus.IN_OVERLAY)));
    }

    public static Identifier register(Identifier id, DebugScreenEntry entry) {
        ENTRIES.put(id, entry);
        return id;
    }

    public static Map<Identifier, DebugScreenEntry> allEntries() {
        return ENTRIES;
    }
}
