// Stand-in for DataFixerUpper's Lifecycle (stable or experimental).
package com.mojang.serialization;

public enum Lifecycle {
    STABLE, EXPERIMENTAL;

    public static Lifecycle stable() { return STABLE; }

    public static Lifecycle experimental() { return EXPERIMENTAL; }
}
