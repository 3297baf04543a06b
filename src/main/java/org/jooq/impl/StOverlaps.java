/*
 * Models a spatial overlap test between two geometry fields as a SQL condition, and renders it
 * differently for each dialect family. accept chooses the output: Java source, an Oracle call
 * compared with the literal 'TRUE', a SQL Server method call wrapped as a condition, or a plain
 * ST_OVERLAPS function call for every other family. The getters, $replace and $traverse all read
 * the two final fields. The with-style $arg1/$arg2 methods build new instances through
 * constructor() and never mutate this one.
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.condition;
import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.function;
import static org.jooq.impl.Names.N_ST_OVERLAPS;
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
final class StOverlaps<T extends Spatial> extends AbstractCondition implements QOM.StOverlaps<T> {

    final Field<T> arg1;
    final Field<T> arg2;

    StOverlaps(
        Field<T> arg1,
        Field<T> arg2
    ) {

        // Both arguments are normalised with GEOMETRY as the fallback type, so the rendering
        // branches below work on fields rather than raw Java nulls.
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
                // The call's result is compared with the string 'TRUE' to turn it into a
                // predicate. The outer parentheses keep it a single operand when it is combined
                // with AND or OR.
                ctx.visit(condition("(st_overlaps({0}, {1}) = 'TRUE')", arg1, arg2));
                break;
            }































            case SQLSERVER: {
                // The operation is invoked as a method on the first argument. Its BOOLEAN result
                // is wrapped by condition() so that it can stand wherever a predicate is expected.
                ctx.visit(condition(field("{0}.STOverlaps({1})", BOOLEAN, arg1, arg2)));
                break;
            }



            default:
                ctx.visit(function(N_ST_OVERLAPS, BOOLEAN, arg1, arg2));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("stOverlaps(");
        // The separator starts empty, so only the second argument is preceded by a comma, which
        // gives the shape stOverlaps(<arg1>, <arg2>).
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
    public final QOM.StOverlaps<T> $arg1(Field<T> newValue) {
        // Keeps the current arg2 and returns a fresh node, leaving this one untouched.
        return constructor().apply(newValue, $arg2());
    }

    @Override
    public final QOM.StOverlaps<T> $arg2(Field<T> newValue) {
        return constructor().apply($arg1(), newValue);
    }

    public final Function2<? super Field<T>, ? super Field<T>, ? extends QOM.StOverlaps<T>> constructor() {
        return (a1, a2) -> new StOverlaps<>(a1, a2);
    }

    // -------------------------------------------------------------------------
    // The QueryPart API
    // -------------------------------------------------------------------------

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // QOM.replace receives both children and a rebuild function that goes through
        // constructor(), so a replaced child produces a new StOverlaps instead of a modified one.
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
        if (that instanceof QOM.StOverlaps) {
            QOM.StOverlaps<?> o = (QOM.StOverlaps<?>) that;
            // Comparison is positional, so StOverlaps(a, b) and StOverlaps(b, a) are not equal.
            // Any object that is not a QOM.StOverlaps falls back to the superclass comparison.
            return StringUtils.equals($arg1(), o.$arg1()) &&
                   StringUtils.equals($arg2(), o.$arg2())
;
        }
        else
            return super.equals(that);
    }
}
