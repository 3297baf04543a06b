package org.jooq.impl;

import org.jooq.Context;
import org.jooq.Name;

/**
 * An identifier, its parts rendered unquoted and joined by dots.
 */
final class NameImpl extends AbstractQueryPart implements Name {

    final String[] parts;

    NameImpl(String[] parts) {
        // The array is not copied, so later changes made by the caller show up in the name.
        this.parts = parts;
    }

    /**
     * The unqualified part.
     */
    final String last() {
        // An empty name yields "", never an out-of-bounds index.
        return parts.length == 0 ? "" : parts[parts.length - 1];
    }

    @Override
    public final void accept(Context<?> ctx) {
        // The separator is empty before the first part, so "a", "b" renders as a.b, with no
        // leading dot.
        String separator = "";

        for (String part : parts) {
            ctx.sql(separator).literal(part);
            separator = ".";
        }
    }
}
