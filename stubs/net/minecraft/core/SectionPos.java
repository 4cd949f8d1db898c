// Stand-in for Minecraft's SectionPos: 16-block section coordinates.
package net.minecraft.core;

public final class SectionPos {
    public static int sectionToBlockCoord(int section) { return section << 4; }
}
