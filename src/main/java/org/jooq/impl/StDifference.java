/*
 * Models ST_Difference as a spatial field over two arguments of the same Spatial subtype, with its
 * result type following the first argument. Rendering depends on the dialect family: Oracle uses
 * sdo_geom.sdo_difference with tol => null, SQL Server calls STDifference on arg1 with arg2 as its
 * parameter, JAVA prints stDifference(a, b), and the rest emit ST_Difference(a, b). Every SQL
 * branch reuses, through getDataType(), the data type the constructor chose.
 */
package org.jooq.impl;

import static org.jooq.impl.Names.N_ST_DIFFERENCE;
import static org.jooq.impl.SQLDataType.GEOMETRY;
import static org.jooq.impl.Tools.allNotNull;
import static org.jooq.impl.Tools.dataType;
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
 * The <code>ST_Difference</code> statement.
 */
@Pro
final class StDifference<T extends Spatial>
extends
    AbstractField<T>
implements
    QOM.StDifference<T>
{

    final Field<T> arg1;
    final Field<T> arg2;

    StDifference(Field<T> arg1, Field<T> arg2) {
        // The type comes from dataType(GEOMETRY, arg1, false), so only arg1 decides it, while both
        // arguments feed allNotNull. Because super(...) runs first, both are still the raw
        // arguments, before nullSafeNotNull.
        super(
            N_ST_DIFFERENCE,
            allNotNull(dataType(GEOMETRY, arg1, false), arg1, arg2)
        );

        this.arg1 = nullSafeNotNull(arg1, GEOMETRY);
        this.arg2 = nullSafeNotNull(arg2, GEOMETRY);
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case JAVA:
                acceptJava(ctx);
                break;

            case ORACLE:
                // For a and b this renders as sdo_geom.sdo_difference(a, b, tol => null), with the
                // tol named parameter set to null.
                ctx.visit(DSL.field("sdo_geom.sdo_difference({0}, {1}, tol => null)", getDataType(), arg1, arg2));
                break;

            case SQLSERVER:
                // arg1 is the receiver and arg2 the parameter, so a and b render as
                // a.STDifference(b). Swapping the arguments gives a different expression.
                ctx.visit(DSL.field("{0}.STDifference({1})", getDataType(), arg1, arg2));
                break;

            default:
                ctx.visit(DSL.function(N_ST_DIFFERENCE, getDataType(), arg1, arg2));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("stDifference(");

        // Starts empty so only the second argument is preceded by a comma and a space.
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
    public final QOM.StDifference<T> $arg1(Field<T> newValue) {
        // Builds a new node with newValue as arg1 and the current arg2.
        return constructor().apply(newValue, $arg2());
    }

    @Override
    public final QOM.StDifference<T> $arg2(Field<T> newValue) {
        return constructor().apply($arg1(), newValue);
    }

    public final Function2<? super Field<T>, ? super Field<T>, ? extends QOM.StDifference<T>> constructor() {
        // The factory reruns the constructor, so the new node computes its data type again from
        // the new arg1; replacing arg1 can therefore change the result type.
        return (a1, a2) -> new StDifference<>(a1, a2);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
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
        if (that instanceof QOM.StDifference) {
            QOM.StDifference<?> o = (QOM.StDifference<?>) that;
            // Compares both arguments in order against any QOM.StDifference implementation; other
            // objects use super.equals.
            return StringUtils.equals($arg1(), o.$arg1()) && StringUtils.equals($arg2(), o.$arg2());
        }
        else
            return super.equals(that);
    }
}
