// Stand-in for Minecraft's DebugScreenEntryStatus.
package net.minecraft.client.gui.components.debug;

public enum DebugScreenEntryStatus {
    IN_OVERLAY
}
