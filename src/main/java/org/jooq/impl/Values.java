/*
 * A values derived table whose rows render comma-separated inside parentheses, followed by an
 * optional alias and column aliases. as builds a new instance from the same rows and leaves this
 * one unchanged.
 */
package org.jooq.impl;

import static org.jooq.impl.Keywords.K_AS;
import static org.jooq.impl.Keywords.K_VALUES;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jooq.Context;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Row;
import org.jooq.Table;

/**
 * A derived table of rows: <code>(values (a), (b)) as t (v)</code>.
 */
final class Values extends AbstractQueryPart implements Table<Record> {

    final QueryPartList<Row>  rows;
    final String              alias;
    final QueryPartList<Name> fieldAliases;

    Values(Row[] rows, String alias, String[] fieldAliases) {
        this.rows = new QueryPartList<>(Arrays.asList(rows));
        this.alias = alias;
        // Each column alias becomes a name part, so the list renders comma-separated like the
        // rows.
        this.fieldAliases = new QueryPartList<>(Stream.of(fieldAliases).map(DSL::name).collect(Collectors.toList()));
    }

    @Override
    public final Table<Record> as(String newAlias, String... newFieldAliases) {
        return new Values(rows.toArray(new Row[0]), newAlias, newFieldAliases);
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.sql('(').visit(K_VALUES).sql(' ').visit(rows).sql(')');

        // Column aliases render only after a table alias, and only when there is at least one. For
        // example, alias t with column alias v renders "(values ...) as t (v)".
        if (alias != null) {
            ctx.sql(' ').visit(K_AS).sql(' ').literal(alias);

            if (!fieldAliases.isEmpty())
                ctx.sql(" (").visit(fieldAliases).sql(')');
        }
    }
}
