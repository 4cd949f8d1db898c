// Stand-in for Minecraft's net.minecraft.client.gui.components.debug.DebugScreenProfile.
package net.minecraft.client.gui.components.debug;

public enum DebugScreenProfile {
    DEFAULT,
    PERFORMANCE
}
