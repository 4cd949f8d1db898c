// Stand-in for Brigadier's CommandDispatcher: parses a command line word by word and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Brigadier, the builders are the tree itself: there is no build step, redirect or fork,
 * and register returns the builder instead of a built LiteralCommandNode.
 */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    // Nodes the source may not use are hidden; a matching literal wins, else arguments are tried in order.
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> values = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        int cursor = 0;
        while (cursor < input.length()) {
            int start = node == root ? 0 : cursor + 1;
            int end = input.indexOf(' ', start);
            String word = input.substring(start, end < 0 ? input.length() : end);
            List<ArgumentBuilder<S, ?>> candidates = node.getArguments().stream()
                    .filter(c -> c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word)).toList();
            ArgumentBuilder<S, ?> next = null;
            List<CommandSyntaxException> errors = new ArrayList<>();
            for (ArgumentBuilder<S, ?> child : candidates.isEmpty() ? node.getArguments() : candidates) {
                if (!child.getRequirement().test(source)) continue;
                if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    try {
                        values.put(argument.getName(), argument.getType().parse(word));
                    } catch (CommandSyntaxException e) {
                        errors.add(new CommandSyntaxException(e.getMessage(), input, start));
                        continue;
                    }
                } else if (candidates.isEmpty()) continue;
                next = child;
                break;
            }
            if (next == null) {
                if (errors.size() == 1) throw errors.get(0);
                throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command", input, start);
            }
            node = next;
            cursor = start + word.length();
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown command", input, cursor);
        return node.getCommand().run(new CommandContext<>(source, values));
    }
}
