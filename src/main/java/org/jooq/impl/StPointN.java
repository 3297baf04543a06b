/*
 * Builds a field that returns the point at a numeric position within a geometry value, and renders
 * it per dialect family. The constructor derives the result type from value, falling back to
 * GEOMETRY, and accept reuses that type through getDataType() in every SQL branch, so the rendered
 * expression keeps the type of its input. The $value/$position with-methods, $replace and
 * $traverse all rebuild or visit the same two children through constructor().
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.function;
import static org.jooq.impl.Names.N_ST_POINTN;
import static org.jooq.impl.Tools.allNotNull;
import static org.jooq.impl.Tools.dataType;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Function2;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Spatial;
import org.jooq.Traverser;
import org.jooq.tools.StringUtils;

@Pro
final class StPointN<T extends Spatial> extends AbstractField<T> implements QOM.StPointN<T> {

    final Field<T>           value;
    final Field<? extends Number> position;

    StPointN(
        Field<T> value,
        Field<? extends Number> position
    ) {

        // The result type is taken from value's data type, with GEOMETRY used when none can be
        // derived. allNotNull also receives value and position, so nullability is derived from
        // both inputs.
        super(
            N_ST_POINTN,
            allNotNull(dataType(SQLDataType.GEOMETRY, value, false), value, position)
        );

        this.value = Tools.nullSafeNotNull(value, SQLDataType.GEOMETRY);
        // Unlike value, position falls back to INTEGER, because it is an index rather than a
        // geometry.
        this.position = Tools.nullSafeNotNull(position, SQLDataType.INTEGER);
    }


    // -------------------------------------------------------------------------
    // The QueryPartInternal API
    // -------------------------------------------------------------------------






























    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case JAVA:
                acceptJava(ctx);
                break;

















            case SQLSERVER: {
                // The operation is a method on the geometry, with the position passed as its
                // single argument, giving value.STPointN(position).
                ctx.visit(field("{0}.STPointN({1})", getDataType(), value, position));
                break;
            }


            default:
                // Passing getDataType() keeps the type that the constructor derived, instead of a
                // fixed GEOMETRY.
                ctx.visit(function(N_ST_POINTN, getDataType(), value, position));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("stPointN(");
        // With two arguments the output has the shape stPointN(<value>, <position>), and only the
        // second argument gets the ", " prefix.
        String separator = "";
        {
            ctx.sql(separator).visit(Val.getJavaValue(value));
            separator = ", ";
        }
        {
            ctx.sql(separator).visit(Val.getJavaValue(position));
            separator = ", ";
        }
        ctx.sql(')');
    }

    @Override
    public final Field<T> $value() {
        return value;
    }

    @Override
    public final Field<? extends Number> $position() {
        return position;
    }

    @Override
    public final QOM.StPointN<T> $value(Field<T> newValue) {
        // Returns a new node that keeps the current position; this instance is not modified.
        return constructor().apply(newValue, $position());
    }

    @Override
    public final QOM.StPointN<T> $position(Field<? extends Number> newValue) {
        return constructor().apply($value(), newValue);
    }

    public final Function2<? super Field<T>, ? super Field<? extends Number>, ? extends QOM.StPointN<T>> constructor() {
        return (a1, a2) -> new StPointN<>(a1, a2);
    }

    // -------------------------------------------------------------------------
    // The QueryPart API
    // -------------------------------------------------------------------------

    @Override
    public final QueryPart $replace(Replacer replacer) {
        return QOM.replace(
            this,
            $value(),
            $position(),
            (a1, a2) -> constructor().apply(a1, a2),
            replacer
        );
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        // Children are visited in the same order as they are rendered: value first, then position.
        return QOM.traverse(traverser, this, $value(), $position());
    }

    @Override
    public boolean equals(Object that) {
        if (that instanceof QOM.StPointN) {
            QOM.StPointN<?> o = (QOM.StPointN<?>) that;
            // Both value and position must match; any other object falls back to the superclass
            // comparison.
            return StringUtils.equals($value(), o.$value()) &&
                   StringUtils.equals($position(), o.$position())
;
        }
        else
            return super.equals(that);
    }
}
