// Stand-in for Brigadier's LongArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/**
 * Has only longArg(min) of Brigadier's factories.
 */
public final class LongArgumentType {
    public static ArgumentType<Long> longArg(long min) { return new NumberArgumentType<>("Long", Long::parseLong, min, Long.MAX_VALUE); }

    public static long getLong(CommandContext<?> context, String name) { return context.getArgument(name, Long.class); }
}
