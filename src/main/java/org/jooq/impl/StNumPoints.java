/*
 * Builds the number of points in a geometry as an INTEGER field, choosing its SQL form by dialect
 * family at render time. The constructor passes the INTEGER type through allNotNull with the
 * argument, then stores the argument after nullSafeNotNull. accept sends the JAVA family to
 * acceptJava and gives SQL Server a method call. Every other family, Oracle included, since no
 * case names it, calls ST_NumPoints. The accessor, setter, constructor(), $replace and $traverse
 * expose the argument to the query object model, and the setter returns a new instance.
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.function;
import static org.jooq.impl.Names.N_ST_NUMPOINTS;
import static org.jooq.impl.Tools.allNotNull;
import static org.jooq.impl.Tools.nullSafeNotNull;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Function1;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Spatial;
import org.jooq.Traverser;
import org.jooq.tools.StringUtils;

/**
 * The <code>ST_NumPoints</code> statement.
 */
@SuppressWarnings({ "rawtypes", "serial", "unchecked", "unused" })
@Pro
final class StNumPoints
extends
    AbstractField<Integer>
implements
    QOM.StNumPoints
{

    final Field<? extends Spatial> value;

    StNumPoints(
        Field<? extends Spatial> value
    ) {
        // The result type is fixed at INTEGER rather than derived from the argument.
        super(
            N_ST_NUMPOINTS,
            allNotNull(SQLDataType.INTEGER, value));

        // The value is assigned after super(), so the type computation above uses the caller's raw
        // argument.
        this.value = nullSafeNotNull(value, SQLDataType.GEOMETRY);
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {






















            case JAVA:
                acceptJava(ctx);
                break;

            case SQLSERVER:
                // Method syntax on the geometry, for example g.STNumPoints(), typed INTEGER
                // through getDataType().
                ctx.visit(field("{0}.STNumPoints()", getDataType(), value));
                break;

            default:
                ctx.visit(function(N_ST_NUMPOINTS, getDataType(), value));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        // Writes a Java call such as stNumPoints(x) instead of SQL, with the argument rendered by
        // Val.getJavaValue.
        ctx.sql("stNumPoints(");

        ctx.visit(Val.getJavaValue(value));

        ctx.sql(')');
    }








    @Override
    public final Field<? extends Spatial> $value() {
        return value;
    }

    @Override
    public final QOM.StNumPoints $value(Field<? extends Spatial> newValue) {
        // constructor() builds a fresh instance around newValue rather than changing this one.
        return constructor().apply(newValue);
    }

    public final Function1<? super Field<? extends Spatial>, ? extends QOM.StNumPoints> constructor() {
        return a -> new StNumPoints(a);
    }

    // -------------------------------------------------------------------------
    // XXX: Query Object Model
    // -------------------------------------------------------------------------

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // QOM.replace gets the current value and a factory that rebuilds this field if the value
        // is replaced.
        return QOM.replace(
            this,
            $value(),
            a -> constructor().apply(a),
            replacer
        );
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        return QOM.traverse(traverser, this, $value());
    }

    @Override // Avoid AbstractField implementation
    public boolean equals(Object that) {
        // Any QOM.StNumPoints matches, not only this class, and equality rests on the wrapped
        // value alone.
        if (that instanceof QOM.StNumPoints) { QOM.StNumPoints o = (QOM.StNumPoints) that;
            return
                StringUtils.equals($value(), o.$value())
            ;
        }
        else
            return super.equals(that);
    }
}
