// Stand-in for Brigadier's ArgumentType; here it parses one space-free word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Errors may leave input null: the dispatcher adds the position. */
    T parse(String word) throws CommandSyntaxException;
}
