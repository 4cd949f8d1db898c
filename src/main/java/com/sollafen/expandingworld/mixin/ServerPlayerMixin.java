package com.sollafen.expandingworld.mixin;

import com.sollafen.expandingworld.ModContent;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.ValueInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Player data may carry a legacy {@code expandingworld:has_joined} entry under the
 * {@code neoforge:attachments} child. When its {@code joined} flag is set, translate it into the
 * {@code expandingworld.joined} scoreboard tag.
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
    @Unique
    private static final String EXPANDINGWORLD$ATTACHMENTS = "neoforge:attachments";

    @Unique
    private static final String EXPANDINGWORLD$HAS_JOINED = "expandingworld:has_joined";

    /**
     * Runs at TAIL, after the vanilla read has finished.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void expandingworld$legacyJoinedFlag(ValueInput input, CallbackInfo ci) {
        // A missing attachments child, has_joined child or joined key all give false.
        boolean joined = input.child(EXPANDINGWORLD$ATTACHMENTS)
                .flatMap(attachments -> attachments.child(EXPANDINGWORLD$HAS_JOINED))
                .map(flag -> flag.getBooleanOr("joined", false))
                .orElse(false);
        // The tag is only ever added here, never removed. Loading again re-adds the same tag, and
        // the entity's tag set holds it once.
        if (joined) {
            ((ServerPlayer) (Object) this).addTag(ModContent.JOINED_TAG);
        }
    }
}
