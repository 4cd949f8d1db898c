// Stand-in for NeoForge's RegisterDebugEntriesEvent (mod bus): adds F3 entries and their statuses.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntry;
import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.client.gui.components.debug.DebugScreenProfile;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public class RegisterDebugEntriesEvent extends Event {
    public void register(Identifier id, DebugScreenEntry entry) {
        DebugScreenEntries.register(id, entry);
    }

    public void includeInProfile(Identifier id, DebugScreenProfile profile, DebugScreenEntryStatus status) {
        DebugScreenEntries.PROFILES.get(profile).put(id, status);
    }
}
