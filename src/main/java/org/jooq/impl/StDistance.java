/*
 * Computes ST_Distance as a Double-valued field between two fields of the same Spatial subtype.
 * The constructor fixes the type from DOUBLE and both arguments, and each SQL branch reuses it.
 * Oracle calls sdo_geom.sdo_distance with tol => null, SQL Server calls arg1.STDistance(arg2),
 * JAVA prints stDistance(a, b), and other families emit ST_Distance(a, b). Edits and replacements
 * rebuild the node through constructor().
 */
package org.jooq.impl;

import static org.jooq.impl.Names.N_ST_DISTANCE;
import static org.jooq.impl.SQLDataType.DOUBLE;
import static org.jooq.impl.SQLDataType.GEOMETRY;
import static org.jooq.impl.Tools.allNotNull;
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
 * The <code>ST_Distance</code> statement.
 */
@Pro
final class StDistance<T extends Spatial>
extends
    AbstractField<Double>
implements
    QOM.StDistance<T>
{

    final Field<T> arg1;
    final Field<T> arg2;

    StDistance(Field<T> arg1, Field<T> arg2) {
        // The result type is based on DOUBLE, not on the spatial arguments. Because super(...)
        // runs before nullSafeNotNull, allNotNull sees both raw arguments.
        super(
            N_ST_DISTANCE,
            allNotNull(DOUBLE, arg1, arg2)
        );

        // The stored arguments, not the raw ones, are the ones that every rendering, accessor and
        // equals uses.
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
                // For a and b this renders as sdo_geom.sdo_distance(a, b, tol => null), typed with
                // the DOUBLE-based getDataType().
                ctx.visit(DSL.field("sdo_geom.sdo_distance({0}, {1}, tol => null)", getDataType(), arg1, arg2));
                break;

            case SQLSERVER:
                // arg1 is the receiver: a and b render as a.STDistance(b).
                ctx.visit(DSL.field("{0}.STDistance({1})", getDataType(), arg1, arg2));
                break;

            default:
                ctx.visit(DSL.function(N_ST_DISTANCE, getDataType(), arg1, arg2));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("stDistance(");

        // Starts empty so the first argument has no leading comma; the output is stDistance(a, b).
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
    public final QOM.StDistance<T> $arg1(Field<T> newValue) {
        // Keeps arg2 and builds a new node with newValue as arg1; this node is unchanged.
        return constructor().apply(newValue, $arg2());
    }

    @Override
    public final QOM.StDistance<T> $arg2(Field<T> newValue) {
        return constructor().apply($arg1(), newValue);
    }

    public final Function2<? super Field<T>, ? super Field<T>, ? extends QOM.StDistance<T>> constructor() {
        // The lambda runs the constructor, so the data type and null handling apply again to the
        // new arguments.
        return (a1, a2) -> new StDistance<>(a1, a2);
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
        // Visits this node first, then arg1, then arg2.
        return QOM.traverse(traverser, this, $arg1(), $arg2());
    }

    @Override
    public boolean equals(Object that) {
        if (that instanceof QOM.StDistance) {
            QOM.StDistance<?> o = (QOM.StDistance<?>) that;
            // Matches any QOM.StDistance and compares both arguments in order.
            return StringUtils.equals($arg1(), o.$arg1()) && StringUtils.equals($arg2(), o.$arg2());
        }
        else
            return super.equals(that);
    }
}
