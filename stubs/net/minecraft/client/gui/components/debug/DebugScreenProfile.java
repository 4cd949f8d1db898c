// Stand-in for Minecraft's DebugScreenProfile (only the default one).
package net.minecraft.client.gui.components.debug;

public enum DebugScreenProfile {
    DEFAULT
}
