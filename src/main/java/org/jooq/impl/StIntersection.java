/*
 * Builds a spatial intersection of two geometry expressions as a field, and picks its SQL form by
 * dialect family each time it is rendered. The constructor derives the result data type from the
 * first argument, then stores both arguments after passing them through nullSafeNotNull. accept
 * switches on ctx.family(): the JAVA family writes a Java call through acceptJava, Oracle and SQL
 * Server get template fields, and every other family gets a plain ST_Intersection function call.
 * The $arg accessors, setters, constructor(), $replace and $traverse expose the two arguments to
 * the query object model, and the setters return new instances instead of changing this one.
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.function;
import static org.jooq.impl.Names.N_ST_INTERSECTION;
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
 * The <code>ST_Intersection</code> statement.
 */
@SuppressWarnings({ "rawtypes", "serial", "unchecked", "unused" })
@Pro
final class StIntersection<T extends Spatial>
extends
    AbstractField<T>
implements
    QOM.StIntersection<T>
{

    // First geometry: it supplies the result data type and, on SQL Server, the object the method
    // is called on.
    final Field<T> arg1;
    final Field<T> arg2;

    StIntersection(
        Field<T> arg1,
        Field<T> arg2
    ) {
        // Java requires this call to come first, so the data type is computed from the caller's
        // raw arg1 and arg2, before the nullSafeNotNull wrapping below.
        super(
            N_ST_INTERSECTION,
            allNotNull(dataType(SQLDataType.GEOMETRY, arg1, false), arg1, arg2));

        // Both stored arguments go through nullSafeNotNull with GEOMETRY as the type, and every
        // renderer and accessor in this class reads these stored fields, not the constructor
        // parameters.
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
                // Oracle renders sdo_geom.sdo_intersection with the tolerance passed as an
                // explicit null named argument; {0} and {1} take arg1 and arg2.
                ctx.visit(field("sdo_geom.sdo_intersection({0}, {1}, tol => null)", getDataType(), arg1, arg2));
                break;

            case SQLSERVER:
                // Method-call syntax: arg1 is the receiver and arg2 the argument, so fields a and
                // b render as a.STIntersection(b).
                ctx.visit(field("{0}.STIntersection({1})", getDataType(), arg1, arg2));
                break;

            default:
                ctx.visit(function(N_ST_INTERSECTION, getDataType(), arg1, arg2));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        // Writes a Java expression instead of SQL, for example stIntersection(x, y), with each
        // argument rendered by Val.getJavaValue and the separator written before it.
        ctx.sql("stIntersection(");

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
    public final QOM.StIntersection<T> $arg1(Field<T> newValue) {
        // Nothing is mutated: constructor() builds a fresh instance that keeps the other argument.
        return constructor().apply(newValue, $arg2());
    }

    @Override
    public final QOM.StIntersection<T> $arg2(Field<T> newValue) {
        return constructor().apply($arg1(), newValue);
    }

    public final Function2<? super Field<T>, ? super Field<T>, ? extends QOM.StIntersection<T>> constructor() {
        return (a1, a2) -> new StIntersection<>(a1, a2);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // QOM.replace receives the current arguments and a factory that can rebuild this node from
        // replaced ones.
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
        // Matches any QOM.StIntersection, not only this class, and compares the arguments pairwise
        // in order, so (a, b) and (b, a) are not equal; any other object falls back to
        // super.equals.
        if (that instanceof QOM.StIntersection) { QOM.StIntersection<?> o = (QOM.StIntersection<?>) that;
            return
                StringUtils.equals($arg1(), o.$arg1()) &&
                StringUtils.equals($arg2(), o.$arg2())
            ;
        }
        else
            return super.equals(that);
    }
}
