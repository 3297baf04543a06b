/*
 * Renders the ST_Disjoint predicate as a condition over two fields of one Spatial subtype. Only
 * JAVA and SQLSERVER have dedicated branches; every other family, Oracle included, gets
 * ST_Disjoint(arg1, arg2) typed BOOLEAN. The two arguments sit in final fields, and every change
 * builds a new node through constructor().
 */
package org.jooq.impl;

import static org.jooq.impl.Names.N_ST_DISJOINT;
import static org.jooq.impl.SQLDataType.BOOLEAN;
import static org.jooq.impl.SQLDataType.GEOMETRY;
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
 * The <code>ST_Disjoint</code> statement.
 */
@Pro
final class StDisjoint<T extends Spatial>
extends
    AbstractCondition
implements
    QOM.StDisjoint<T>
{

    final Field<T> arg1;
    final Field<T> arg2;

    /**
     * Each argument goes through nullSafeNotNull with GEOMETRY; no data type is kept for the
     * condition itself.
     */
    StDisjoint(Field<T> arg1, Field<T> arg2) {
        this.arg1 = nullSafeNotNull(arg1, GEOMETRY);
        this.arg2 = nullSafeNotNull(arg2, GEOMETRY);
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case JAVA:
                acceptJava(ctx);
                break;

            case SQLSERVER:
                // Renders a and b as a.STDisjoint(b), typed BOOLEAN and wrapped by DSL.condition
                // to serve as a predicate.
                ctx.visit(DSL.condition(DSL.field("{0}.STDisjoint({1})", BOOLEAN, arg1, arg2)));
                break;

            default:
                // The condition stores no data type of its own, so BOOLEAN is given inline to the
                // function call.
                ctx.visit(DSL.function(N_ST_DISJOINT, BOOLEAN, arg1, arg2));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("stDisjoint(");

        // With the separator empty at first, a and b print as stDisjoint(a, b).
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
    public final QOM.StDisjoint<T> $arg1(Field<T> newValue) {
        return constructor().apply(newValue, $arg2());
    }

    @Override
    public final QOM.StDisjoint<T> $arg2(Field<T> newValue) {
        // Keeps arg1 and puts newValue in place of arg2, in a new node.
        return constructor().apply($arg1(), newValue);
    }

    public final Function2<? super Field<T>, ? super Field<T>, ? extends QOM.StDisjoint<T>> constructor() {
        return (a1, a2) -> new StDisjoint<>(a1, a2);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // Passes arg1, arg2 and the factory to QOM.replace, so a rebuilt node keeps the StDisjoint
        // shape.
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
        if (that instanceof QOM.StDisjoint) {
            QOM.StDisjoint<?> o = (QOM.StDisjoint<?>) that;
            // Compares both arguments in order, so a swapped pair is not equal.
            return StringUtils.equals($arg1(), o.$arg1()) && StringUtils.equals($arg2(), o.$arg2());
        }
        else
            return super.equals(that);
    }
}
