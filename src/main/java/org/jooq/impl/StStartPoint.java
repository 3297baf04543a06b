/*
 * Builds a field that returns the first point of a geometry value, and renders it per dialect
 * family. The constructor fixes the result type from value, falling back to GEOMETRY, and every
 * SQL branch of accept reuses it through getDataType(). The Java branch emits stStartPoint(...).
 * The with-method, $replace and $traverse all work on the single value field and create new
 * instances through constructor().
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.function;
import static org.jooq.impl.Names.N_ST_STARTPOINT;
import static org.jooq.impl.Tools.allNotNull;
import static org.jooq.impl.Tools.dataType;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Function1;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Spatial;
import org.jooq.Traverser;
import org.jooq.tools.StringUtils;

@Pro
final class StStartPoint<T extends Spatial> extends AbstractField<T> implements QOM.StStartPoint<T> {

    final Field<T> value;

    StStartPoint(
        Field<T> value
    ) {

        // The result type follows value's data type, with GEOMETRY used when none can be derived,
        // so a typed input gives an equally typed output.
        super(
            N_ST_STARTPOINT,
            allNotNull(dataType(SQLDataType.GEOMETRY, value, false), value)
        );

        this.value = Tools.nullSafeNotNull(value, SQLDataType.GEOMETRY);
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
                // The empty parentheses are needed because STStartPoint is invoked as a method on
                // the geometry, not read as a property.
                ctx.visit(field("{0}.STStartPoint()", getDataType(), value));
                break;
            }


            default:
                // The default branch renders a one-argument ST_STARTPOINT call with the derived
                // type.
                ctx.visit(function(N_ST_STARTPOINT, getDataType(), value));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("stStartPoint(");
        {
            // A single argument needs no separator, so the output is stStartPoint(<value>).
            ctx.visit(Val.getJavaValue(value));
        }
        ctx.sql(')');
    }

    @Override
    public final Field<T> $value() {
        return value;
    }

    @Override
    public final QOM.StStartPoint<T> $value(Field<T> newValue) {
        // Creates a new node around newValue and leaves this one as it is.
        return constructor().apply(newValue);
    }

    public final Function1<? super Field<T>, ? extends QOM.StStartPoint<T>> constructor() {
        return a1 -> new StStartPoint<>(a1);
    }

    // -------------------------------------------------------------------------
    // The QueryPart API
    // -------------------------------------------------------------------------

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // If the replacer changes the child, the node is rebuilt through constructor() with the
        // replaced value.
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
        if (that instanceof QOM.StStartPoint) {
            QOM.StStartPoint<?> o = (QOM.StStartPoint<?>) that;
            // Equality depends only on value; any other object falls back to the superclass
            // comparison.
            return StringUtils.equals($value(), o.$value())
;
        }
        else
            return super.equals(that);
    }
}
