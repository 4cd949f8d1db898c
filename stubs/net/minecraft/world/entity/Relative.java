// Stand-in for Minecraft's Relative: teleport parts taken relative to the entity (none used here).
package net.minecraft.world.entity;

public enum Relative {
}
