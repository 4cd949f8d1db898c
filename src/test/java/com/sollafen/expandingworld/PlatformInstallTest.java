/*
 * Checks Platform's one-time install rule in a single ordered run: get() fails before any install,
 * installing the same instance again is accepted, a different instance is refused and the first
 * one stays installed.
 */
package com.sollafen.expandingworld;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sollafen.expandingworld.fabric.FabricPlatform;
import com.sollafen.expandingworld.forge.ForgePlatform;
import com.sollafen.expandingworld.platform.Platform;

import org.junit.jupiter.api.Test;

/** Platform.install: get() before it throws, the same instance again is accepted, another one refused. */
class PlatformInstallTest {
    @Test
    void installRules() {
        // Runs before any install in this method; an install made earlier in the same JVM would
        // make get() succeed here.
        assertThrows(IllegalStateException.class, Platform::get);
        Platform fabric = new FabricPlatform();
        Platform.install(fabric);
        Platform.install(fabric);
        assertThrows(IllegalStateException.class, () -> Platform.install(new ForgePlatform()));
        assertSame(fabric, Platform.get());
    }
}
