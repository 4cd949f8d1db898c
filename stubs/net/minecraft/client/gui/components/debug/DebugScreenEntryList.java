// Stand-in for Minecraft's DebugScreenEntryList: the statuses and the enabled F3 entries.
package net.minecraft.client.gui.components.debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class DebugScreenEntryList {
    private final Map<Identifier, DebugScreenEntryStatus> allStatuses = new HashMap<>();
    private final List<Identifier> currentlyEnabled = new ArrayList<>();
    private DebugScreenProfile profile;

    /**
     * Takes no arguments and reads no saved settings, unlike the game's list, which loads the
     * player's debug profile file.
     */
    public DebugScreenEntryList() {
        loadProfile(DebugScreenProfile.DEFAULT);
    }

    public void resetToProfile(DebugScreenProfile profile) {
        this.profile = profile;
        allStatuses.clear();
        allStatuses.putAll(DebugScreenEntries.PROFILES.get(profile));
    }

    // Registered entries with a status, in registration order.
    public void rebuildCurrentList() {
        currentlyEnabled.clear();
        for (Identifier id : DebugScreenEntries.allEntries().keySet()) {
            if (allStatuses.containsKey(id)) currentlyEnabled.add(id);
        }
    }

    public boolean isUsingProfile(DebugScreenProfile profile) {
        return this.profile == profile;
    }

    public void loadProfile(DebugScreenProfile profile) {
        resetToProfile(profile);
        rebuildCurrentList();
    }

    public List<Identifier> getCurrentlyEnabled() {
        return currentlyEnabled;
    }
}
