// Stand-in for Brigadier's DoubleArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/**
 * Returns a generic number type, not a DoubleArgumentType instance.
 */
public final class DoubleArgumentType {
    public static ArgumentType<Double> doubleArg() { return doubleArg(-Double.MAX_VALUE, Double.MAX_VALUE); }

    public static ArgumentType<Double> doubleArg(double min, double max) { return new NumberArgumentType<>("Double", Double::parseDouble, min, max); }

    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }
}
