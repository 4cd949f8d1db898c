// Stand-in for Brigadier's com.mojang.brigadier.arguments.LongArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class LongArgumentType extends NumberArgumentType<Long> {
    private LongArgumentType(long min) {
        super("Long", Long::parseLong, min, Long.MAX_VALUE);
    }

    public static LongArgumentType longArg(long min) { return new LongArgumentType(min); }

    public static long getLong(CommandContext<?> context, String name) { return context.getArgument(name, Long.class); }
}
