// Stand-in for Brigadier, not the real thing: a node matched by one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * In Brigadier the built node, not the builder, matches the literal; this stub parses directly on
 * the builder.
 */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        String rest = reader.getRemaining();
        if (!rest.equals(literal) && !rest.startsWith(literal + " ")) {
            throw new CommandSyntaxException("Unknown or incomplete command at position " + reader.getCursor());
        }
        reader.setCursor(reader.getCursor() + literal.length());
        return literal;
    }
}
