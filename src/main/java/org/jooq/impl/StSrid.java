/*
 * Builds an Integer field that reads the spatial reference identifier of a geometry value, and
 * renders it per dialect family. accept emits Java source, an Oracle attribute access, a SQL
 * Server property access, or an ST_SRID function call for all other families. The single value
 * field is shared by the getter, the with-method, $replace and $traverse, and any change produces
 * a new instance through constructor().
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.function;
import static org.jooq.impl.Names.N_ST_SRID;
import static org.jooq.impl.Tools.allNotNull;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Function1;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Spatial;
import org.jooq.Traverser;
import org.jooq.tools.StringUtils;

@Pro
final class StSrid extends AbstractField<Integer> implements QOM.StSrid {

    final Field<? extends Spatial> value;

    StSrid(
        Field<? extends Spatial> value
    ) {

        // The result type is always INTEGER, whatever the input geometry type is; only its
        // nullability depends on value.
        super(
            N_ST_SRID,
            allNotNull(SQLDataType.INTEGER, value)
        );

        // The input is normalised with GEOMETRY as the fallback type, even though any Spatial
        // subtype is accepted.
        this.value = Tools.nullSafeNotNull(value, SQLDataType.GEOMETRY);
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














            case ORACLE:
                // The identifier is read as an attribute without parentheses, so the output is
                // value.sdo_srid rather than a function call.
                ctx.visit(field("{0}.sdo_srid", getDataType(), value));
                break;








            case SQLSERVER: {
                // STSrid is rendered as a property access with no parentheses, unlike the method
                // calls used by the other spatial functions in SQL Server.
                ctx.visit(field("{0}.STSrid", getDataType(), value));
                break;
            }


            default:
                ctx.visit(function(N_ST_SRID, getDataType(), value));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("stSrid(");
        {
            // With only one argument there is no separator, so the output is stSrid(<value>).
            ctx.visit(Val.getJavaValue(value));
        }
        ctx.sql(')');
    }

    @Override
    public final Field<? extends Spatial> $value() {
        return value;
    }

    @Override
    public final QOM.StSrid $value(Field<? extends Spatial> newValue) {
        // Returns a new StSrid that wraps newValue.
        return constructor().apply(newValue);
    }

    public final Function1<? super Field<? extends Spatial>, ? extends QOM.StSrid> constructor() {
        return a1 -> new StSrid(a1);
    }

    // -------------------------------------------------------------------------
    // The QueryPart API
    // -------------------------------------------------------------------------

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
        return QOM.traverse(traverser, this, $value());
    }

    @Override
    public boolean equals(Object that) {
        if (that instanceof QOM.StSrid) {
            QOM.StSrid o = (QOM.StSrid) that;
            // Two nodes are equal when their value fields are equal; any other object falls back
            // to the superclass comparison.
            return StringUtils.equals($value(), o.$value())
;
        }
        else
            return super.equals(that);
    }
}
