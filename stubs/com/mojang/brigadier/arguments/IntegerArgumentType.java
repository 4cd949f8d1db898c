// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/**
 * Has only integer(min) of Brigadier's factories.
 */
public final class IntegerArgumentType {
    public static ArgumentType<Integer> integer(int min) { return new NumberArgumentType<>("Integer", Integer::parseInt, min, Integer.MAX_VALUE); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
}
