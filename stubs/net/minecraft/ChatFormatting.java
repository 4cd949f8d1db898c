// Stand-in for Minecraft's net.minecraft.ChatFormatting: text colors and styles.
package net.minecraft;

public enum ChatFormatting {
    GRAY, WHITE, GOLD, YELLOW, RED, BOLD, ITALIC, UNDERLINE
}
