/*
 * Builds a test for whether a geometry is closed as a condition, choosing its SQL form by dialect
 * family at render time. The single argument is stored after nullSafeNotNull with GEOMETRY as the
 * type. accept sends the JAVA family to acceptJava and gives SQL Server a method call. Every other
 * family, Oracle included, since no case lists it, gets the ST_IsClosed function with a BOOLEAN
 * type. $value, the setter, constructor(), $replace and $traverse expose the argument to the query
 * object model, and the setter returns a new instance.
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.condition;
import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.function;
import static org.jooq.impl.Names.N_ST_ISCLOSED;
import static org.jooq.impl.SQLDataType.BOOLEAN;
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
 * The <code>ST_IsClosed</code> statement.
 */
@SuppressWarnings({ "rawtypes", "serial", "unchecked", "unused" })
@Pro
final class StIsClosed
extends
    AbstractCondition
implements
    QOM.StIsClosed
{

    // The geometry under test; the wildcard type accepts a field of any Spatial subtype.
    final Field<? extends Spatial> value;

    StIsClosed(
        Field<? extends Spatial> value
    ) {
        this.value = nullSafeNotNull(value, SQLDataType.GEOMETRY);
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {






















            case JAVA:
                acceptJava(ctx);
                break;

            case SQLSERVER:
                // The method call, for example g.STIsClosed(), is typed BOOLEAN and wrapped by
                // condition() so it works as a predicate.
                ctx.visit(condition(field("{0}.STIsClosed()", SQLDataType.BOOLEAN, value)));
                break;

            default:
                ctx.visit(function(N_ST_ISCLOSED, BOOLEAN, value));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        // Writes a Java call such as stIsClosed(x) instead of SQL, with the argument rendered by
        // Val.getJavaValue.
        ctx.sql("stIsClosed(");

        ctx.visit(Val.getJavaValue(value));

        ctx.sql(')');
    }








    @Override
    public final Field<? extends Spatial> $value() {
        return value;
    }

    @Override
    public final QOM.StIsClosed $value(Field<? extends Spatial> newValue) {
        // The receiver is left as it is; constructor() builds a fresh instance around newValue.
        return constructor().apply(newValue);
    }

    public final Function1<? super Field<? extends Spatial>, ? extends QOM.StIsClosed> constructor() {
        return a -> new StIsClosed(a);
    }

    // -------------------------------------------------------------------------
    // XXX: Query Object Model
    // -------------------------------------------------------------------------

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // QOM.replace gets the current value and a factory that rebuilds this condition if the
        // value is replaced.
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
        // Any QOM.StIsClosed matches, not only this class; equality rests solely on the wrapped
        // value.
        if (that instanceof QOM.StIsClosed) { QOM.StIsClosed o = (QOM.StIsClosed) that;
            return
                StringUtils.equals($value(), o.$value())
            ;
        }
        else
            return super.equals(that);
    }
}
