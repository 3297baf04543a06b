/*
 * Builds a select statement. The constructor copies the select list, either from overload sets the
 * source, and rendering writes the keyword and the list, then the from clause when a source is
 * set.
 */
package org.jooq.impl;

import static org.jooq.impl.Keywords.K_FROM;
import static org.jooq.impl.Keywords.K_SELECT;

import java.util.Arrays;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.QueryPart;
import org.jooq.Select;
import org.jooq.Table;

/**
 * <code>select a, b from t</code>.
 */
final class SelectImpl extends AbstractQueryPart implements Select {

    final QueryPartList<Field<?>> fields;
    QueryPart                     from;

    SelectImpl(Field<?>[] fields) {
        this.fields = new QueryPartList<>(Arrays.asList(fields));
    }

    @Override
    public final Select from(Table<?> table) {
        this.from = table;
        return this;
    }

    @Override
    public final Select from(String sql, QueryPart... parts) {
        this.from = DSL.field(sql, parts);
        return this;
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.visit(K_SELECT).sql(' ').visit(fields);

        // Without a from call the clause is left out entirely, and a later from call replaces the
        // earlier source.
        if (from != null)
            ctx.sql(' ').visit(K_FROM).sql(' ').visit(from);
    }
}
