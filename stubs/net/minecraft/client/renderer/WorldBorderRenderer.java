// Stand-in for Minecraft's WorldBorderRenderer: fills the wall's render state (no drawing here).
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.state.level.WorldBorderRenderState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.Vec3;

public class WorldBorderRenderer {
    // The wall fades in as the camera comes within the render distance of the nearest side.
    public void extract(WorldBorder border, float deltaPartialTick, Vec3 cameraPos, double renderDistance, WorldBorderRenderState state) {
        double half = border.getSize() / 2;
        double dx = half - Math.abs(cameraPos.x() - border.getCenterX());
        double dz = half - Math.abs(cameraPos.z() - border.getCenterZ());
        state.alpha = Math.max(0, Math.min(1, 1 - Math.min(dx, dz) / renderDistance));
    }
}
