/*
 * Builds the length of a geometry as a DOUBLE field, choosing its SQL form by dialect family at
 * render time. The constructor passes the DOUBLE type through allNotNull with the argument, then
 * stores the argument after nullSafeNotNull. accept sends the JAVA family to acceptJava, while
 * Oracle and SQL Server get template fields carrying the same DOUBLE data type. Every other family
 * calls ST_Length. The accessor, setter, constructor(), $replace and $traverse expose the argument
 * to the query object model.
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.function;
import static org.jooq.impl.Names.N_ST_LENGTH;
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
 * The <code>ST_Length</code> statement.
 */
@SuppressWarnings({ "rawtypes", "serial", "unchecked", "unused" })
@Pro
final class StLength
extends
    AbstractField<Double>
implements
    QOM.StLength
{

    final Field<? extends Spatial> value;

    StLength(
        Field<? extends Spatial> value
    ) {
        // Unlike the intersection field, the type does not come from the argument: it is fixed at
        // DOUBLE, and only its nullability handling involves the value.
        super(
            N_ST_LENGTH,
            allNotNull(SQLDataType.DOUBLE, value));

        // The value is set after super(), so the type computation above sees the caller's raw
        // argument.
        this.value = nullSafeNotNull(value, SQLDataType.GEOMETRY);
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {






















            case JAVA:
                acceptJava(ctx);
                break;

            case ORACLE:
                // Oracle renders sdo_geom.sdo_length with the tolerance passed as an explicit null
                // named argument.
                ctx.visit(field("sdo_geom.sdo_length({0}, tol => null)", getDataType(), value));
                break;

            case SQLSERVER:
                // Method syntax on the geometry, for example g.STLength(), typed as getDataType()
                // so the Double result type carries over.
                ctx.visit(field("{0}.STLength()", getDataType(), value));
                break;

            default:
                ctx.visit(function(N_ST_LENGTH, getDataType(), value));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        // Writes a Java call such as stLength(x) instead of SQL, with the argument rendered by
        // Val.getJavaValue.
        ctx.sql("stLength(");

        ctx.visit(Val.getJavaValue(value));

        ctx.sql(')');
    }








    @Override
    public final Field<? extends Spatial> $value() {
        return value;
    }

    @Override
    public final QOM.StLength $value(Field<? extends Spatial> newValue) {
        // constructor() builds a fresh instance around newValue rather than changing this one.
        return constructor().apply(newValue);
    }

    public final Function1<? super Field<? extends Spatial>, ? extends QOM.StLength> constructor() {
        return a -> new StLength(a);
    }

    // -------------------------------------------------------------------------
    // XXX: Query Object Model
    // -------------------------------------------------------------------------

    @Override
    public final QueryPart $replace(Replacer replacer) {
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
        // Any QOM.StLength matches, not only this class, and equality rests on the wrapped value
        // alone.
        if (that instanceof QOM.StLength) { QOM.StLength o = (QOM.StLength) that;
            return
                StringUtils.equals($value(), o.$value())
            ;
        }
        else
            return super.equals(that);
    }
}
