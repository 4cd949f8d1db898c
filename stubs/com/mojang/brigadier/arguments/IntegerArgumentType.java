// Stand-in for Brigadier's com.mojang.brigadier.arguments.IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class IntegerArgumentType extends NumberArgumentType<Integer> {
    private IntegerArgumentType(int min) {
        super("Integer", Integer::parseInt, min, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min) { return new IntegerArgumentType(min); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
}
