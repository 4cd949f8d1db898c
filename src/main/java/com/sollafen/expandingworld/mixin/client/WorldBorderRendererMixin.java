package com.sollafen.expandingworld.mixin.client;

import com.sollafen.expandingworld.client.ClientState;

import net.minecraft.client.renderer.WorldBorderRenderer;
import net.minecraft.client.renderer.state.level.WorldBorderRenderState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Changes only the extracted render state, so the border itself, its size and collisions, is
 * untouched and only the drawn wall disappears.
 */
@Mixin(WorldBorderRenderer.class)
public abstract class WorldBorderRendererMixin {

    /**
     * Makes the border wall invisible by clearing its alpha after the render state is extracted,
     * whenever the client state asks for the wall to be hidden.
     */
    @Inject(method = "extract", at = @At("RETURN"))
    private void expandingworld$hideWall(WorldBorder border, float deltaPartialTick, Vec3 cameraPos,
            double renderDistance, WorldBorderRenderState state, CallbackInfo ci) {
        // Runs at RETURN so it overrides the alpha that extract computed. When not hiding, the
        // vanilla alpha is left as extract set it.
        if (ClientState.hideBorderWall()) {
            state.alpha = 0.0;
        }
    }
}
