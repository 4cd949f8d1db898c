// Stand-in helper for Brigadier's number arguments: parse and bounds check, with Brigadier's messages.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

record NumberArgumentType<T extends Comparable<T>>(String name, Function<String, T> parser, T min, T max) implements ArgumentType<T> {
    @Override
    public T parse(String word) throws CommandSyntaxException {
        T value;
        try {
            // Java's parsers also accept forms such as 1e3, which Brigadier's reader, limited to
            // digits, '.' and '-', rejects.
            value = parser.apply(word);
        } catch (NumberFormatException e) {
            boolean number = !word.isEmpty() && "0123456789-.".indexOf(word.charAt(0)) >= 0;
            throw error((number ? "Invalid " : "Expected ") + name.toLowerCase() + (number ? " '" + word + "'" : ""));
        }
        if (value.compareTo(min) < 0) throw error(name + " must not be less than " + min + ", found " + value);
        if (value.compareTo(max) > 0) throw error(name + " must not be more than " + max + ", found " + value);
        return value;
    }

    private static CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message, null, -1);
    }
}
