/*
 * Builds the number of interior rings of a geometry as an INTEGER field, choosing its SQL form by
 * dialect family at render time. The constructor names the field N_ST_NUMINTERIORRING and fixes
 * the INTEGER type, then stores the argument after nullSafeNotNull. accept sends the JAVA family
 * to acceptJava and MariaDB to the plural ST_NumInteriorRings name. Oracle gets a scalar subquery,
 * SQL Server a method call, and every other family the singular function name. The accessor,
 * setter, constructor(), $replace and $traverse expose the argument to the query object model.
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.count;
import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.function;
import static org.jooq.impl.DSL.one;
import static org.jooq.impl.DSL.select;
import static org.jooq.impl.DSL.zero;
import static org.jooq.impl.Internal.isub;
import static org.jooq.impl.Names.N_ST_NUMINTERIORRING;
import static org.jooq.impl.Names.N_ST_NUMINTERIORRINGS;
import static org.jooq.impl.Tools.allNotNull;
import static org.jooq.impl.Tools.nullSafeNotNull;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Function1;
import org.jooq.Geometry;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Traverser;
import org.jooq.tools.StringUtils;

/**
 * The <code>ST_NumInteriorRings</code> statement.
 */
@SuppressWarnings({ "rawtypes", "serial", "unchecked", "unused" })
@Pro
final class StNumInteriorRings
extends
    AbstractField<Integer>
implements
    QOM.StNumInteriorRings
{

    // Typed Field<Geometry>, not a Spatial wildcard, so only geometry fields are accepted.
    final Field<Geometry> value;

    StNumInteriorRings(
        Field<Geometry> value
    ) {
        // The field name passed up is the singular N_ST_NUMINTERIORRING, the same one the default
        // branch renders.
        super(
            N_ST_NUMINTERIORRING,
            allNotNull(SQLDataType.INTEGER, value));

        this.value = nullSafeNotNull(value, SQLDataType.GEOMETRY);
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {






















            case JAVA:
                acceptJava(ctx);
                break;

            case MARIADB:
                // MariaDB is the only family in this switch given the plural function name
                // N_ST_NUMINTERIORRINGS.
                ctx.visit(function(N_ST_NUMINTERIORRINGS, getDataType(), value));
                break;

            // Count the extracted rings and subtract the exterior ring
            case ORACLE:
                // Worked numbers: if extract_all yields 3 rows, nullif keeps 3 and the result is 3
                // - 1 = 2; if it yields 0 rows, nullif turns 0 into NULL and the result is NULL
                // rather than -1.
                ctx.visit(field(select(isub(DSL.nullif(count(), zero()), one())).from("table(sdo_util.extract_all({0}))", value)));
                break;

            case SQLSERVER:
                // SQL Server uses the singular method name, for example g.STNumInteriorRing(),
                // typed INTEGER.
                ctx.visit(field("{0}.STNumInteriorRing()", getDataType(), value));
                break;

            default:
                ctx.visit(function(N_ST_NUMINTERIORRING, getDataType(), value));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        // Writes a Java call such as stNumInteriorRings(x) instead of SQL, with the argument
        // rendered by Val.getJavaValue.
        ctx.sql("stNumInteriorRings(");

        ctx.visit(Val.getJavaValue(value));

        ctx.sql(')');
    }








    @Override
    public final Field<Geometry> $value() {
        return value;
    }

    @Override
    public final QOM.StNumInteriorRings $value(Field<Geometry> newValue) {
        // constructor() builds a fresh instance around newValue; this instance stays unchanged.
        return constructor().apply(newValue);
    }

    public final Function1<? super Field<Geometry>, ? extends QOM.StNumInteriorRings> constructor() {
        return a -> new StNumInteriorRings(a);
    }

    // -------------------------------------------------------------------------
    // XXX: Query Object Model
    // -------------------------------------------------------------------------

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // QOM.replace gets the current value and a factory that rebuilds this field if the value
        // is replaced.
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
        // Any QOM.StNumInteriorRings matches, not only this class, and equality rests on the
        // wrapped value alone.
        if (that instanceof QOM.StNumInteriorRings) { QOM.StNumInteriorRings o = (QOM.StNumInteriorRings) that;
            return
                StringUtils.equals($value(), o.$value())
            ;
        }
        else
            return super.equals(that);
    }
}
