/*
 * Wraps a field in the CONNECT_BY_ROOT operator, which takes the data type of the wrapped field.
 * SQL dialects render it as a prefix keyword and the JAVA family renders a connectByRoot call.
 * Replacement and $field(newValue) create new instances through constructor(), and $traverse walks
 * this node and the wrapped field.
 */
package org.jooq.impl;

import static org.jooq.impl.Names.N_CONNECT_BY_ROOT;
import static org.jooq.impl.SQLDataType.OTHER;
import static org.jooq.impl.Tools.allNotNull;
import static org.jooq.impl.Tools.dataType;
import static org.jooq.impl.Tools.nullSafeNotNull;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Traverser;
import org.jooq.tools.StringUtils;

@Pro
final class ConnectByRoot<T> extends AbstractField<T> implements QOM.ConnectByRoot<T> {

    final Field<T> field;

    /**
     * The result type comes from dataType(field) combined through allNotNull. The stored field
     * goes through nullSafeNotNull with OTHER.
     */
    ConnectByRoot(Field<T> field) {
        super(N_CONNECT_BY_ROOT, allNotNull(dataType(field), field));

        this.field = nullSafeNotNull(field, OTHER);
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case JAVA:
                acceptJava(ctx);
                break;

            default:
                // The operator is rendered as a prefix keyword followed by the field, without
                // parentheses, in every SQL dialect.
                ctx.visit(N_CONNECT_BY_ROOT).sql(' ').visit(field);
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        // Visits the field itself rather than its Java value, unlike the length functions.
        ctx.sql("connectByRoot(").visit(field).sql(')');
    }

    // -------------------------------------------------------------------------
    // XXX: QOM accessors
    // -------------------------------------------------------------------------

    @Override
    public final Field<T> $field() {
        return field;
    }

    @Override
    public final QOM.ConnectByRoot<T> $field(Field<T> newValue) {
        // Returns a new ConnectByRoot around the given field; this instance is not modified.
        return constructor().apply(newValue);
    }

    public final org.jooq.Function1<? super Field<T>, ? extends QOM.ConnectByRoot<T>> constructor() {
        // The diamond keeps the type parameter T from the new field.
        return s -> new ConnectByRoot<>(s);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // The replacer result is wrapped again through constructor(), so a replaced field produces
        // a new ConnectByRoot.
        return QOM.replace(this, $field(), s -> constructor().apply(s), replacer);
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        return QOM.traverse(traverser, this, $field());
    }

    @Override
    public boolean equals(Object that) {
        // Only the wrapped fields are compared, so any QOM.ConnectByRoot over an equal field is
        // equal. Other objects fall back to super.equals.
        if (that instanceof QOM.ConnectByRoot) {
            QOM.ConnectByRoot<?> o = (QOM.ConnectByRoot<?>) that;
            return
                StringUtils.equals($field(), o.$field())
            ;
        }
        else
            return super.equals(that);
    }
}
