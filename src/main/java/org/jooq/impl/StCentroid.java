/*
 * Models ST_Centroid as a Geometry-valued field over one Geometry argument and picks the SQL by
 * dialect family. Oracle calls sdo_geom.sdo_centroid, SQL Server calls STCentroid() on the
 * argument, the JAVA family prints a stCentroid(...) Java call, and the others use the ST_Centroid
 * function. The node is immutable, so $value(Field) and $replace produce new instances through
 * constructor().
 */
package org.jooq.impl;

import static org.jooq.impl.Names.N_ST_CENTROID;
import static org.jooq.impl.SQLDataType.GEOMETRY;
import static org.jooq.impl.Tools.allNotNull;
import static org.jooq.impl.Tools.nullSafeNotNull;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Geometry;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Traverser;
import org.jooq.tools.StringUtils;

/**
 * The <code>ST_Centroid</code> statement.
 */
@Pro
final class StCentroid
extends
    AbstractField<Geometry>
implements
    QOM.StCentroid
{

    final Field<Geometry> value;

    StCentroid(Field<Geometry> value) {
        // The result type comes from GEOMETRY and the argument through allNotNull, not from the
        // argument's own type. Because super(...) runs first, it sees the argument before
        // nullSafeNotNull.
        super(
            N_ST_CENTROID,
            allNotNull(GEOMETRY, value)
        );

        this.value = nullSafeNotNull(value, GEOMETRY);
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case JAVA:
                acceptJava(ctx);
                break;

            case ORACLE:
                // The tol named parameter is bound to null explicitly; for an argument g this
                // renders as sdo_geom.sdo_centroid(g, tol => null).
                ctx.visit(DSL.field("sdo_geom.sdo_centroid({0}, tol => null)", getDataType(), value));
                break;

            case SQLSERVER:
                ctx.visit(DSL.field("{0}.STCentroid()", getDataType(), value));
                break;

            default:
                ctx.visit(DSL.function(N_ST_CENTROID, getDataType(), value));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        // Java rendering: an argument g yields stCentroid( plus the Java value of g, then ).
        ctx.sql("stCentroid(").visit(Val.getJavaValue(value)).sql(')');
    }

    @Override
    public final Field<Geometry> $value() {
        return value;
    }

    @Override
    public final QOM.StCentroid $value(Field<Geometry> newValue) {
        return constructor().apply(newValue);
    }

    public final org.jooq.Function1<? super Field<Geometry>, ? extends QOM.StCentroid> constructor() {
        // Each call returns a fresh lambda. Applying it runs the whole constructor, so null
        // handling and the data type are computed again for the new argument.
        return a1 -> new StCentroid(a1);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        return QOM.replace(
            this,
            $value(),
            a1 -> constructor().apply(a1),
            replacer
        );
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        // Visits this node and then its single argument.
        return QOM.traverse(traverser, this, $value());
    }

    @Override
    public boolean equals(Object that) {
        // Matches any QOM.StCentroid implementation and compares only the argument.
        if (that instanceof QOM.StCentroid) {
            QOM.StCentroid o = (QOM.StCentroid) that;
            return StringUtils.equals($value(), o.$value());
        }
        else
            return super.equals(that);
    }
}
