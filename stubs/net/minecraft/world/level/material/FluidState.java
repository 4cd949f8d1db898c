// Stand-in for Minecraft's FluidState: no fluid, or a source.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty, boolean isSource) {
    public static final FluidState EMPTY = new FluidState(true, false);
    public static final FluidState SOURCE = new FluidState(false, true);
}
