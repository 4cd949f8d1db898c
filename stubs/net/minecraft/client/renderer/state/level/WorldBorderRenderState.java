// Stand-in for Minecraft's WorldBorderRenderState: what the border wall is drawn with.
package net.minecraft.client.renderer.state.level;

public class WorldBorderRenderState {
    public double alpha;
}
