package org.jooq.impl;

import org.jooq.BindContext;
import org.jooq.Context;
import org.jooq.DataType;
import org.jooq.Field;
import org.jooq.Geometry;
import org.jooq.QueryPart;

/**
 * A value: <code>?</code> with a bind value, or an SQL literal when inline.
 */
final class Val<T> extends AbstractParam<T> {

    Val(T value, DataType<T> type, boolean inline) {
        super(value, type);

        this.inline = inline;
    }

    @Override
    public final void accept(Context<?> ctx) {
        // Numbers, booleans and null are written bare; anything else is quoted with each '
        // doubled, so it's becomes 'it''s'.
        if (isInline(ctx))
            ctx.sql(value == null || value instanceof Number || value instanceof Boolean
                ? String.valueOf(value)
                : "'" + value.toString().replace("'", "''") + "'");
        else if (ctx instanceof BindContext)
            ((BindContext) ctx).bindValue(value, this);
        else
            ctx.sql('?');
    }

    /**
     * For a value, a part that renders the Java call that makes it; any other field as it is.
     */
    static final QueryPart getJavaValue(Field<?> field) {
        // Fields other than values are returned as they are.
        if (!(field instanceof Val))
            return field;

        Val<?> val = (Val<?>) field;
        Object v = val.value;
        // Backslashes are escaped before quotes; in the other order the backslash added before a
        // quote would itself be doubled.
        String literal = v instanceof String || v instanceof Geometry
            ? '"' + v.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"'
            : String.valueOf(v);

        // Keeps inline versus bind in the call, as inline(1) or val(1); a geometry wraps its
        // literal in Geometry.geometry(...).
        return CustomStatement.of(ctx -> ctx
            .sql(val.inline ? "inline(" : "val(")
            .sql(v instanceof Geometry ? "Geometry.geometry(" + literal + ")" : literal)
            .sql(')'));
    }
}
