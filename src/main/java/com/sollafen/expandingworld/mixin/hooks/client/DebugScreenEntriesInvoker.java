/*
 * Gives code outside the debug-screen entry registry a static call to its register method, which
 * takes an Identifier and an entry.
 */
package com.sollafen.expandingworld.mixin.hooks.client;

import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntry;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(DebugScreenEntries.class)
public interface DebugScreenEntriesInvoker {
    @Invoker("register")
    static Identifier expandingworld$register(Identifier id, DebugScreenEntry entry) {
        // Runs only when the invoker was not woven in.
        throw new AssertionError("mixin not applied");
    }
}
