/*
 * Represents ST_Crosses as a condition on two Geometry fields. Only the JAVA and SQLSERVER
 * families get dedicated renderings; Oracle and every other family reach the default branch and
 * emit ST_Crosses(arg1, arg2) typed BOOLEAN. The argument setters, $replace and $traverse all
 * handle arg1 before arg2, and they rebuild the node through constructor(), leaving this instance
 * unchanged.
 */
package org.jooq.impl;

import static org.jooq.impl.Names.N_ST_CROSSES;
import static org.jooq.impl.SQLDataType.BOOLEAN;
import static org.jooq.impl.SQLDataType.GEOMETRY;
import static org.jooq.impl.Tools.nullSafeNotNull;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Function2;
import org.jooq.Geometry;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Traverser;
import org.jooq.tools.StringUtils;

/**
 * The <code>ST_Crosses</code> statement.
 */
@Pro
final class StCrosses
extends
    AbstractCondition
implements
    QOM.StCrosses
{

    final Field<Geometry> arg1;
    final Field<Geometry> arg2;

    StCrosses(Field<Geometry> arg1, Field<Geometry> arg2) {
        // Both arguments pass through nullSafeNotNull with GEOMETRY as their type; this condition
        // takes no name or data type of its own.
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
                // DSL.field with BOOLEAN makes a.STCrosses(b) a typed expression, and
                // DSL.condition turns it into a predicate for use wherever a condition is
                // expected.
                ctx.visit(DSL.condition(DSL.field("{0}.STCrosses({1})", BOOLEAN, arg1, arg2)));
                break;

            default:
                ctx.visit(DSL.function(N_ST_CROSSES, BOOLEAN, arg1, arg2));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("stCrosses(");

        // Starts empty so the first argument gets no comma; a and b print as stCrosses(a, b).
        String separator = "";
        ctx.sql(separator).visit(Val.getJavaValue(arg1));
        separator = ", ";
        ctx.sql(separator).visit(Val.getJavaValue(arg2));
        separator = ", ";

        ctx.sql(')');
    }

    @Override
    public final Field<Geometry> $arg1() {
        return arg1;
    }

    @Override
    public final Field<Geometry> $arg2() {
        return arg2;
    }

    @Override
    public final QOM.StCrosses $arg1(Field<Geometry> newValue) {
        // Keeps arg2 and uses newValue as arg1. Passing the current arg1 still yields a new node,
        // which is equal to this one by equals.
        return constructor().apply(newValue, $arg2());
    }

    @Override
    public final QOM.StCrosses $arg2(Field<Geometry> newValue) {
        return constructor().apply($arg1(), newValue);
    }

    public final Function2<? super Field<Geometry>, ? super Field<Geometry>, ? extends QOM.StCrosses> constructor() {
        return (a1, a2) -> new StCrosses(a1, a2);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // Delegates to QOM.replace with both arguments and the factory, so any rebuilt node is
        // another StCrosses.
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
        if (that instanceof QOM.StCrosses) {
            QOM.StCrosses o = (QOM.StCrosses) that;
            // Matches any QOM.StCrosses and requires both arguments to match in order.
            return StringUtils.equals($arg1(), o.$arg1()) && StringUtils.equals($arg2(), o.$arg2());
        }
        else
            return super.equals(that);
    }
}
