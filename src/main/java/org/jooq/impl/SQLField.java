/*
 * Renders plain SQL text in which numbered placeholders are replaced by the given query parts;
 * SQLCondition reuses the same render method.
 */
package org.jooq.impl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jooq.Context;
import org.jooq.DataType;
import org.jooq.QueryPart;

/**
 * A plain SQL field, whose <code>{0}</code>, <code>{1}</code>, ... render the given parts.
 */
final class SQLField<T> extends AbstractField<T> {

    /**
     * Matches braces around one or more digits and captures the digits as the index into the parts
     * array.
     */
    static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)\\}");

    final String      sql;
    final QueryPart[] parts;

    SQLField(String sql, DataType<T> type, QueryPart[] parts) {
        super(DSL.name(sql), type);

        this.sql = sql;
        this.parts = parts;
    }

    @Override
    public final void accept(Context<?> ctx) {
        render(ctx, sql, parts);
    }

    static final void render(Context<?> ctx, String sql, QueryPart[] parts) {
        Matcher m = PLACEHOLDER.matcher(sql);
        int end = 0;

        while (m.find()) {
            // The text before each placeholder is written unchanged, then the indexed part is
            // visited. For example, "f({1}, {0})" with parts a, b renders "f(", b, ", ", a, ")".
            // An index outside the array throws.
            ctx.sql(sql.substring(end, m.start())).visit(parts[Integer.parseInt(m.group(1))]);
            end = m.end();
        }

        // Writes the text after the last placeholder, or the whole text when nothing matched.
        ctx.sql(sql.substring(end));
    }
}
