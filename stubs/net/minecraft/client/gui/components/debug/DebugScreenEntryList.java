// Stand-in for Minecraft's net.minecraft.client.gui.components.debug.DebugScreenEntryList: the statuses and the enabled F3 entries.
package net.minecraft.client.gui.components.debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class DebugScreenEntryList {
    private final Map<Identifier, DebugScreenEntryStatus> allStatuses = new HashMap<>();
    private final List<Identifier> currentlyEnabled = new ArrayList<>();
    private @Nullable DebugScreenProfile profile;

    public DebugScreenEntryList() {
        loadProfile(DebugScreenProfile.DEFAULT);
    }

    public void resetToProfile(DebugScreenProfile profile) {
        this.profile = profile;
        allStatuses.clear();
        allStatuses.putAll(DebugScreenEntries.PROFILES.get(profile));
    }

    // The shown entries: every registered entry whose status is not NEVER, in registration order.
    public void rebuildCurrentList() {
        currentlyEnabled.clear();
        for (Identifier id : DebugScreenEntries.allEntries().keySet()) {
            DebugScreenEntryStatus status = allStatuses.get(id);
            if (status != null && status != DebugScreenEntryStatus.NEVER) currentlyEnabled.add(id);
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
