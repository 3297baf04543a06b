/*
 * Accumulates SQL text in one buffer while parts are visited, inserting a single space only where
 * a pending separator or a formatting call needs one; render puts a separate prepended buffer
 * ahead of that SQL.
 */
package org.jooq.impl;

import org.jooq.Configuration;
import org.jooq.QueryPart;
import org.jooq.RenderContext;

/**
 * Renders SQL on one line.
 */
final class DefaultRenderContext extends AbstractContext<RenderContext> implements RenderContext {

    final StringBuilder sql       = new StringBuilder();
    final StringBuilder prepended = new StringBuilder();
    boolean             separatorRequired;

    DefaultRenderContext(Configuration configuration, boolean inline) {
        super(configuration, inline);
    }

    @Override
    public final RenderContext sql(String s) {
        // A pending separator is consumed only by the first non-empty string, and a space is added
        // only if that string does not already start with whitespace, so "a" gives " a" but " a"
        // stays " a".
        if (separatorRequired && !s.isEmpty()) {
            separatorRequired = false;

            if (!Character.isWhitespace(s.charAt(0)))
                sql.append(' ');
        }

        sql.append(s);
        return this;
    }

    @Override
    public final RenderContext formatSeparator() {
        // Adds a space only after non-whitespace text, so a call on an empty buffer or a repeated
        // call adds nothing.
        return sql.length() > 0 && !Character.isWhitespace(sql.charAt(sql.length() - 1)) ? sql(" ") : this;
    }

    @Override
    public final RenderContext separatorRequired(boolean newValue) {
        separatorRequired = newValue;
        return this;
    }

    final boolean endsWith(char c) {
        return sql.length() > 0 && sql.charAt(sql.length() - 1) == c;
    }

    /**
     * The SQL of a part, after the SQL prepended to it.
     */
    static final String render(Configuration configuration, boolean inline, QueryPart part) {
        DefaultRenderContext ctx = new DefaultRenderContext(configuration, inline);
        ctx.visit(part);
        // Prepended text comes first, e.g. prepended "x;" and SQL "y" give "x;y".
        return ctx.prepended.toString() + ctx.sql;
    }
}
