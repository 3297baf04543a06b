/*
 * Builds a spatial intersects test on two geometries as a condition, choosing its SQL form by
 * dialect family at render time. The constructor only stores both arguments after nullSafeNotNull.
 * Its result is a condition, not a typed field, so no data type is passed up. accept sends the
 * JAVA family to acceptJava. Oracle reuses the intersection expression, SQL Server wraps a method
 * call in a condition, and other families call ST_Intersects with a BOOLEAN type. The accessors,
 * setters, $replace and $traverse expose the pair to the query object model, and the setters build
 * new instances.
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.condition;
import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.function;
import static org.jooq.impl.DSL.stIntersection;
import static org.jooq.impl.Names.N_ST_INTERSECTS;
import static org.jooq.impl.SQLDataType.BOOLEAN;
import static org.jooq.impl.Tools.nullSafeNotNull;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Function2;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Spatial;
import org.jooq.Traverser;
import org.jooq.tools.StringUtils;

/**
 * The <code>ST_Intersects</code> statement.
 */
@SuppressWarnings({ "rawtypes", "serial", "unchecked", "unused" })
@Pro
final class StIntersects<T extends Spatial>
extends
    AbstractCondition
implements
    QOM.StIntersects<T>
{

    final Field<T> arg1;
    final Field<T> arg2;

    StIntersects(
        Field<T> arg1,
        Field<T> arg2
    ) {
        // Both fields are set only here, through nullSafeNotNull with GEOMETRY as the type; every
        // renderer below reads these stored values.
        this.arg1 = nullSafeNotNull(arg1, SQLDataType.GEOMETRY);
        this.arg2 = nullSafeNotNull(arg2, SQLDataType.GEOMETRY);
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {






















            case JAVA:
                acceptJava(ctx);
                break;

            case ORACLE:
                // Oracle builds the intersection with DSL.stIntersection and tests whether the
                // sdo_gtype attribute of the result is not null, so the condition rests on that
                // attribute rather than on a boolean function.
                ctx.visit(field("{0}.sdo_gtype", stIntersection(arg1, arg2)).isNotNull());
                break;

            case SQLSERVER:
                // The BOOLEAN-typed method call, for example a.STIntersects(b), is wrapped by
                // condition() so it can be used where a predicate is expected.
                ctx.visit(condition(field("{0}.STIntersects({1})", SQLDataType.BOOLEAN, arg1, arg2)));
                break;

            default:
                ctx.visit(function(N_ST_INTERSECTS, BOOLEAN, arg1, arg2));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        // Writes a Java call such as stIntersects(x, y) rather than SQL, with each argument
        // rendered by Val.getJavaValue.
        ctx.sql("stIntersects(");

        String separator = "";
        ctx.sql(separator).visit(Val.getJavaValue(arg1));
        separator = ", ";
        ctx.sql(separator).visit(Val.getJavaValue(arg2));
        separator = ", ";

        ctx.sql(')');
    }








    @Override
    public final Field<T> $arg1() {
        return arg1;
    }

    @Override
    public final Field<T> $arg2() {
        return arg2;
    }

    @Override
    public final QOM.StIntersects<T> $arg1(Field<T> newValue) {
        // constructor() builds a fresh instance holding the new first argument and the current
        // second one.
        return constructor().apply(newValue, $arg2());
    }

    @Override
    public final QOM.StIntersects<T> $arg2(Field<T> newValue) {
        return constructor().apply($arg1(), newValue);
    }

    public final Function2<? super Field<T>, ? super Field<T>, ? extends QOM.StIntersects<T>> constructor() {
        return (a1, a2) -> new StIntersects<>(a1, a2);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // QOM.replace is given the current arguments and a factory for rebuilding this condition
        // from replaced ones.
        return QOM.replace(
            this,
            $arg1(),
            $arg2(),
            (a1, a2) -> constructor().apply(a1, a2),
            replacer
        );
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        return QOM.traverse(traverser, this, $arg1(), $arg2());
    }

    @Override // Avoid AbstractField implementation
    public boolean equals(Object that) {
        // Any QOM.StIntersects counts, not only this class; the arguments are compared in order,
        // so swapped pairs are not equal.
        if (that instanceof QOM.StIntersects) { QOM.StIntersects<?> o = (QOM.StIntersects<?>) that;
            return
                StringUtils.equals($arg1(), o.$arg1()) &&
                StringUtils.equals($arg2(), o.$arg2())
            ;
        }
        else
            return super.equals(that);
    }
}
