// Stand-in for Minecraft's Font: the text renderer, only passed around here.
package net.minecraft.client.gui;

public final class Font {
}
