// Stand-in for Minecraft's ChatFormatting: text colors and styles.
package net.minecraft;

public enum ChatFormatting {
    GRAY, WHITE, GOLD, YELLOW, BOLD
}
