package org.jooq.impl;

import org.jooq.Context;
import org.jooq.QueryPart;

/**
 * A plain SQL condition, whose <code>{0}</code>, <code>{1}</code>, ... render the given parts.
 */
final class SQLCondition extends AbstractCondition {

    final String      sql;
    final QueryPart[] parts;

    SQLCondition(String sql, QueryPart[] parts) {
        this.sql = sql;
        this.parts = parts;
    }

    @Override
    public final void accept(Context<?> ctx) {
        // Same placeholder rendering as SQLField, so both treat each {n} alike.
        SQLField.render(ctx, sql, parts);
    }
}
