// Stand-in for Brigadier, not the real thing: parses a typed command against the registered tree
// and runs the command of the node it ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Brigadier's register builds the node and returns it; this stub keeps the builder and returns
     * nothing.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        while (reader.canRead()) {
            if (node != null) reader.skip(); // the space after the previous node
            CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command at position "
                    + reader.getCursor() + ": " + input);
            ArgumentBuilder<S, ?> matched = null;
            // Takes the first child that parses, in registration order, and never returns to a
            // sibling if later input fails; Brigadier parses every fitting branch and keeps the
            // best.
            for (ArgumentBuilder<S, ?> child : children) {
                // A node whose requirement fails is not there for this source.
                if (!child.getRequirement().test(source)) continue;
                int start = reader.getCursor();
                try {
                    Object value = child.parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data at position "
                                + reader.getCursor() + ": " + input);
                    }
                    arguments.put(child.getName(), value);
                    matched = child;
                    break;
                } catch (CommandSyntaxException e) {
                    reader.setCursor(start);
                    error = e;
                }
            }
            if (matched == null) throw error;
            node = matched;
            children = node.getArguments();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
