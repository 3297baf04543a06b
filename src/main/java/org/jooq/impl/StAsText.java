/*
 * Models ST_AsText as a String-valued field over one spatial argument and renders it differently
 * per dialect family. Oracle and SQL Server call a method on the argument, the JAVA family prints
 * a Java call expression, and every other family gets a plain ST_AsText function call. The node is
 * immutable, so $value(Field) and $replace return new nodes built through constructor().
 */
package org.jooq.impl;

import static org.jooq.impl.Names.N_ST_ASTEXT;
import static org.jooq.impl.SQLDataType.GEOMETRY;
import static org.jooq.impl.SQLDataType.VARCHAR;
import static org.jooq.impl.Tools.allNotNull;
import static org.jooq.impl.Tools.nullSafeNotNull;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Spatial;
import org.jooq.Traverser;
import org.jooq.tools.StringUtils;

/**
 * The <code>ST_AsText</code> statement.
 */
@Pro
final class StAsText
extends
    AbstractField<String>
implements
    QOM.StAsText
{

    /**
     * The single spatial argument. It is final, so an edit goes through $value(Field), which
     * builds a fresh node and leaves this one unchanged.
     */
    final Field<? extends Spatial> value;

    StAsText(Field<? extends Spatial> value) {
        // Java runs super(...) first, so allNotNull derives the data type from the raw argument,
        // which may still be null, before nullSafeNotNull runs below.
        super(
            N_ST_ASTEXT,
            allNotNull(VARCHAR, value)
        );

        this.value = nullSafeNotNull(value, GEOMETRY);
    }

    @Override
    public final void accept(Context<?> ctx) {
        // Any family other than JAVA, ORACLE and SQLSERVER falls to the default branch.
        switch (ctx.family()) {
            case JAVA:
                acceptJava(ctx);
                break;

            case ORACLE:
                // {0} is replaced by the argument, so a column g renders as g.Get_WKT(), typed
                // with getDataType().
                ctx.visit(DSL.field("{0}.Get_WKT()", getDataType(), value));
                break;

            case SQLSERVER:
                ctx.visit(DSL.field("{0}.STAsText()", getDataType(), value));
                break;

            default:
                ctx.visit(DSL.function(N_ST_ASTEXT, getDataType(), value));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        // Emits Java source, not SQL: for an argument x the output is stAsText( followed by
        // Val.getJavaValue(x) rendered, then ).
        ctx.sql("stAsText(").visit(Val.getJavaValue(value)).sql(')');
    }

    @Override
    public final Field<? extends Spatial> $value() {
        return value;
    }

    @Override
    public final QOM.StAsText $value(Field<? extends Spatial> newValue) {
        // The current node is not modified; the new argument goes through the full constructor
        // again.
        return constructor().apply(newValue);
    }

    public final org.jooq.Function1<? super Field<? extends Spatial>, ? extends QOM.StAsText> constructor() {
        return a1 -> new StAsText(a1);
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
        return QOM.traverse(traverser, this, $value());
    }

    @Override
    public boolean equals(Object that) {
        // Accepts any QOM.StAsText implementation, not only this class, and compares just the
        // argument; any other object falls back to super.equals.
        if (that instanceof QOM.StAsText) {
            QOM.StAsText o = (QOM.StAsText) that;
            return StringUtils.equals($value(), o.$value());
        }
        else
            return super.equals(that);
    }
}
