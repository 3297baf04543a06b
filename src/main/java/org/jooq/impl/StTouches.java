/*
 * Models a spatial "touches" test between two geometry fields as a SQL condition, and renders it
 * per dialect family. accept produces Java source, an Oracle st_touch call compared with 'TRUE', a
 * SQL Server method call wrapped as a condition, or an ST_TOUCHES function call for every other
 * family. Both arguments live in final fields that are read by the getters, $replace and
 * $traverse. The $arg1/$arg2 with-methods return new instances through constructor().
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.condition;
import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.function;
import static org.jooq.impl.Names.N_ST_TOUCHES;
import static org.jooq.impl.SQLDataType.BOOLEAN;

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
final class StTouches<T extends Spatial> extends AbstractCondition implements QOM.StTouches<T> {

    final Field<T> arg1;
    final Field<T> arg2;

    StTouches(
        Field<T> arg1,
        Field<T> arg2
    ) {

        // Each argument is normalised with GEOMETRY as the fallback type, so the branches of
        // accept always have two fields to render.
        this.arg1 = Tools.nullSafeNotNull(arg1, SQLDataType.GEOMETRY);
        this.arg2 = Tools.nullSafeNotNull(arg2, SQLDataType.GEOMETRY);
    }

















    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case JAVA:
                acceptJava(ctx);
                break;

            case ORACLE: {
                // This family's template uses the name st_touch, and its result is compared with
                // the string 'TRUE' to produce a predicate. The parentheses keep the comparison
                // grouped inside larger boolean expressions.
                ctx.visit(condition("(st_touch({0}, {1}) = 'TRUE')", arg1, arg2));
                break;
            }














            case SQLSERVER: {
                // The test is a method on arg1 with arg2 as its argument. Wrapping the BOOLEAN
                // field in condition() lets it be used as a predicate.
                ctx.visit(condition(field("{0}.STTouches({1})", BOOLEAN, arg1, arg2)));
                break;
            }


            default:
                ctx.visit(function(N_ST_TOUCHES, BOOLEAN, arg1, arg2));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("stTouches(");
        // The empty initial separator gives the shape stTouches(<arg1>, <arg2>), with the comma
        // only before the second argument.
        String separator = "";
        {
            ctx.sql(separator).visit(Val.getJavaValue(arg1));
            separator = ", ";
        }
        {
            ctx.sql(separator).visit(Val.getJavaValue(arg2));
            separator = ", ";
        }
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
    public final QOM.StTouches<T> $arg1(Field<T> newValue) {
        // Keeps arg2, swaps in the new first argument, and returns a new node.
        return constructor().apply(newValue, $arg2());
    }

    @Override
    public final QOM.StTouches<T> $arg2(Field<T> newValue) {
        return constructor().apply($arg1(), newValue);
    }

    public final Function2<? super Field<T>, ? super Field<T>, ? extends QOM.StTouches<T>> constructor() {
        return (a1, a2) -> new StTouches<>(a1, a2);
    }

    // -------------------------------------------------------------------------
    // The QueryPart API
    // -------------------------------------------------------------------------

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // Rebuilding goes through constructor(), so a replaced child always produces a new
        // StTouches.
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

    @Override
    public boolean equals(Object that) {
        if (that instanceof QOM.StTouches) {
            QOM.StTouches<?> o = (QOM.StTouches<?>) that;
            // The comparison is positional, so swapped arguments are not equal; any other object
            // falls back to the superclass comparison.
            return StringUtils.equals($arg1(), o.$arg1()) &&
                   StringUtils.equals($arg2(), o.$arg2())
;
        }
        else
            return super.equals(that);
    }
}
