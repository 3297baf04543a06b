/*
 * Renders a row value expression by writing the comma-separated list of fields, held in an owned
 * copy, inside parentheses.
 */
package org.jooq.impl;

import java.util.Arrays;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Row;

/**
 * A row value expression: <code>(a, b)</code>.
 */
final class RowImpl extends AbstractQueryPart implements Row {

    final QueryPartList<Field<?>> fields;

    RowImpl(Field<?>[] fields) {
        this.fields = new QueryPartList<>(Arrays.asList(fields));
    }

    @Override
    public final void accept(Context<?> ctx) {
        // A row with zero fields renders as "()".
        ctx.sql('(').visit(fields).sql(')');
    }
}
