/*
 * Represents ST_EndPoint as a field over one argument of a Spatial subtype, with its result type
 * taken from that argument. SQL Server calls STEndPoint() on the argument, JAVA prints
 * stEndPoint(x), and every other family, Oracle included, uses the ST_EndPoint function. Changes
 * build new nodes through constructor().
 */
package org.jooq.impl;

import static org.jooq.impl.Names.N_ST_ENDPOINT;
import static org.jooq.impl.SQLDataType.GEOMETRY;
import static org.jooq.impl.Tools.allNotNull;
import static org.jooq.impl.Tools.dataType;
import static org.jooq.impl.Tools.nullSafeNotNull;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Spatial;
import org.jooq.Traverser;
import org.jooq.tools.StringUtils;

/**
 * The <code>ST_EndPoint</code> statement.
 */
@Pro
final class StEndPoint<T extends Spatial>
extends
    AbstractField<T>
implements
    QOM.StEndPoint<T>
{

    final Field<T> value;

    StEndPoint(Field<T> value) {
        // dataType(GEOMETRY, value, false) bases the type on the argument. Because super(...) must
        // run first, this sees the raw argument, before nullSafeNotNull.
        super(
            N_ST_ENDPOINT,
            allNotNull(dataType(GEOMETRY, value, false), value)
        );

        this.value = nullSafeNotNull(value, GEOMETRY);
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case JAVA:
                acceptJava(ctx);
                break;

            case SQLSERVER:
                // For an argument g this renders g.STEndPoint(), typed with getDataType().
                ctx.visit(DSL.field("{0}.STEndPoint()", getDataType(), value));
                break;

            default:
                ctx.visit(DSL.function(N_ST_ENDPOINT, getDataType(), value));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        // Java output: an argument g prints as stEndPoint( plus its Java value, then ).
        ctx.sql("stEndPoint(").visit(Val.getJavaValue(value)).sql(')');
    }

    @Override
    public final Field<T> $value() {
        return value;
    }

    @Override
    public final QOM.StEndPoint<T> $value(Field<T> newValue) {
        // Builds a new node, which recomputes its type from newValue.
        return constructor().apply(newValue);
    }

    public final org.jooq.Function1<? super Field<T>, ? extends QOM.StEndPoint<T>> constructor() {
        // Each call returns a new factory that runs the full constructor.
        return a1 -> new StEndPoint<>(a1);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        return QOM.replace(
            this,
            $value(),
            a1 -> constructor().apply(a1),
            replacer
        );
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        return QOM.traverse(traverser, this, $value());
    }

    @Override
    public boolean equals(Object that) {
        if (that instanceof QOM.StEndPoint) {
            QOM.StEndPoint<?> o = (QOM.StEndPoint<?>) that;
            // Matches any QOM.StEndPoint implementation and compares just the argument.
            return StringUtils.equals($value(), o.$value());
        }
        else
            return super.equals(that);
    }
}
