/*
 * Builds a field that merges two geometry values into one, and renders it per dialect family. The
 * result type comes from arg1, with GEOMETRY as the fallback. accept uses that type in every SQL
 * branch. One family gets a scalar subquery that applies ST_UNION to a two-row VALUES table
 * instead of a two-argument call. The with-methods, $replace and $traverse share the two final
 * fields and build new nodes through constructor().
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.function;
import static org.jooq.impl.DSL.name;
import static org.jooq.impl.DSL.row;
import static org.jooq.impl.DSL.select;
import static org.jooq.impl.DSL.values;
import static org.jooq.impl.Names.N_ST_UNION;
import static org.jooq.impl.Tools.allNotNull;
import static org.jooq.impl.Tools.dataType;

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
final class StUnion<T extends Spatial> extends AbstractField<T> implements QOM.StUnion<T> {

    final Field<T> arg1;
    final Field<T> arg2;

    StUnion(
        Field<T> arg1,
        Field<T> arg2
    ) {

        // Only arg1 decides the result type, while nullability is derived from both arguments
        // through allNotNull.
        super(
            N_ST_UNION,
            allNotNull(dataType(SQLDataType.GEOMETRY, arg1, false), arg1, arg2)
        );

        // Both inputs are normalised with GEOMETRY as the fallback type before they are stored.
        this.arg1 = Tools.nullSafeNotNull(arg1, SQLDataType.GEOMETRY);
        this.arg2 = Tools.nullSafeNotNull(arg2, SQLDataType.GEOMETRY);
    }


    // -------------------------------------------------------------------------
    // The QueryPartInternal API
    // -------------------------------------------------------------------------





















































    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case JAVA:
                acceptJava(ctx);
                break;

            case COCKROACHDB: {
                // Instead of a two-argument call, arg1 and arg2 become two rows of a VALUES table
                // aliased t with column v. ST_UNION is then applied to v in a select, and field()
                // turns that select into a scalar subquery, giving roughly (select st_union(v)
                // from (values (arg1), (arg2)) as t(v)).
                ctx.visit(
                    field(
                        select(
                            function(
                                N_ST_UNION,
                                getDataType(),
                                field(name("v"))
                            )
                        ).from(values(row(arg1), row(arg2)).as("t", "v"))
                    )
                );
                break;
            }















            case ORACLE:
                // The tolerance is passed by name as tol => null, next to the two geometries.
                ctx.visit(field("sdo_geom.sdo_union({0}, {1}, tol => null)", getDataType(), arg1, arg2));
                break;

















            case SQLSERVER: {
                // The union is called as a method on arg1 with arg2 as its argument and keeps the
                // derived result type.
                ctx.visit(field("{0}.STUnion({1})", getDataType(), arg1, arg2));
                break;
            }


            default:
                // The default is a plain two-argument ST_UNION call.
                ctx.visit(function(N_ST_UNION, getDataType(), arg1, arg2));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("stUnion(");
        // The empty first separator gives the output stUnion(<arg1>, <arg2>).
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
    public final QOM.StUnion<T> $arg1(Field<T> newValue) {
        // Returns a new node with the new first argument; because the type follows arg1, the
        // rebuilt node's type may differ.
        return constructor().apply(newValue, $arg2());
    }

    @Override
    public final QOM.StUnion<T> $arg2(Field<T> newValue) {
        return constructor().apply($arg1(), newValue);
    }

    public final Function2<? super Field<T>, ? super Field<T>, ? extends QOM.StUnion<T>> constructor() {
        return (a1, a2) -> new StUnion<>(a1, a2);
    }

    // -------------------------------------------------------------------------
    // The QueryPart API
    // -------------------------------------------------------------------------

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
        // Children are visited in argument order: arg1 first, then arg2.
        return QOM.traverse(traverser, this, $arg1(), $arg2());
    }

    @Override
    public boolean equals(Object that) {
        if (that instanceof QOM.StUnion) {
            QOM.StUnion<?> o = (QOM.StUnion<?>) that;
            // Both arguments must match in order; any other object falls back to the superclass
            // comparison.
            return StringUtils.equals($arg1(), o.$arg1()) &&
                   StringUtils.equals($arg2(), o.$arg2())
;
        }
        else
            return super.equals(that);
    }
}
