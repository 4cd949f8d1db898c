// Stand-in for Brigadier's CommandSyntaxException: a message and where in the input it points.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

@SuppressWarnings("serial")
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    /** input null and cursor -1 when there is no position to show. */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    public Message getRawMessage() { return this::getMessage; }

    public String getInput() { return input; }

    public int getCursor() { return cursor; }
}
