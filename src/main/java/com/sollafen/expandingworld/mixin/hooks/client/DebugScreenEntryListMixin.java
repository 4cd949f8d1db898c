package com.sollafen.expandingworld.mixin.hooks.client;

import com.sollafen.expandingworld.client.ExpandingWorldDebugEntry;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.client.gui.components.debug.DebugScreenProfile;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds the HUD to the default-profile F3 overlay. */
@Mixin(DebugScreenEntryList.class)
public abstract class DebugScreenEntryListMixin {
    /** Vanilla ("minecraft") entries first, then the rest grouped by namespace, then path. */
    @Unique
    private static final Comparator<Identifier> EXPANDINGWORLD$VANILLA_FIRST =
            Comparator
                    .comparing((Identifier id) -> !id.getNamespace().equals("minecraft"))
                    .thenComparing(Identifier::getNamespace)
                    .thenComparing(Identifier::getPath);

    @Shadow @Final private Map<Identifier, DebugScreenEntryStatus> allStatuses;
    @Shadow @Final private List<Identifier> currentlyEnabled;

    /**
     * Turn our entry on in the default profile, keeping any status it already has.
     */
    @Inject(method = "resetToProfile", at = @At("TAIL"))
    private void expandingworld$includeInDefaultProfile(DebugScreenProfile profile, CallbackInfo ci) {
        if (profile == DebugScreenProfile.DEFAULT) {
            // putIfAbsent keeps any status the player already gave the entry; only a missing
            // status becomes IN_OVERLAY. Other profiles are left unchanged.
            allStatuses.putIfAbsent(ExpandingWorldDebugEntry.ID, DebugScreenEntryStatus.IN_OVERLAY);
        }
    }

    /** Sort the enabled entries: vanilla first, then other namespaces. */
    @Inject(method = "rebuildCurrentList", at = @At("TAIL"))
    private void expandingworld$sortLikeNeoForge(CallbackInfo ci) {
        // Runs after every rebuild because the rebuild produces a fresh order. Boolean false sorts
        // before true, so minecraft ids come first, then namespace and path.
        currentlyEnabled.sort(EXPANDINGWORLD$VANILLA_FIRST);
    }
}
