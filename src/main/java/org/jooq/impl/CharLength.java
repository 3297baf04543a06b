/*
 * Computes the character length of a string expression, choosing among CHAR_LENGTH, LEN and LENGTH
 * by dialect family, and emits a Java charLength call for the JAVA family. Unlike bit length, no
 * multiplication is applied, so a three-character value yields 3 in every branch. Replacement and
 * $string(newValue) build new instances through constructor(), and $traverse walks this node and
 * its single argument.
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.function;
import static org.jooq.impl.Names.N_CHAR_LENGTH;
import static org.jooq.impl.Names.N_LEN;
import static org.jooq.impl.Names.N_LENGTH;
import static org.jooq.impl.SQLDataType.INTEGER;
import static org.jooq.impl.SQLDataType.VARCHAR;
import static org.jooq.impl.Tools.allNotNull;
import static org.jooq.impl.Tools.nullSafeNotNull;
import static org.jooq.impl.Val.getJavaValue;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Traverser;
import org.jooq.tools.StringUtils;

final class CharLength extends AbstractField<Integer> implements QOM.CharLength {

    final Field<String> string;

    /**
     * The result type is derived from INTEGER and the argument through allNotNull. The stored
     * argument goes through nullSafeNotNull with VARCHAR.
     */
    CharLength(Field<String> string) {
        super(N_CHAR_LENGTH, allNotNull(INTEGER, string));

        this.string = nullSafeNotNull(string, VARCHAR);
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case JAVA:
                acceptJava(ctx);
                break;

            // These families spell the function LEN.
            case ACCESS:
            case SQLDATAWAREHOUSE:
            case SQLSERVER:
                ctx.visit(function(N_LEN, getDataType(), string));
                break;

            // These families use LENGTH. This group includes ORACLE and SNOWFLAKE, which the bit
            // length code treats differently.
            case DB2:
            case HANA:
            case INGRES:
            case ORACLE:
            case SNOWFLAKE:
            case SYBASE:
            case TERADATA:
            case DERBY:
            case SQLITE:
                ctx.visit(function(N_LENGTH, getDataType(), string));
                break;

            // All remaining families use the standard CHAR_LENGTH name.
            default:
                ctx.visit(function(N_CHAR_LENGTH, getDataType(), string));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("charLength(").visit(getJavaValue(string)).sql(')');
    }

    // -------------------------------------------------------------------------
    // XXX: QOM accessors
    // -------------------------------------------------------------------------

    @Override
    public final Field<String> $string() {
        return string;
    }

    @Override
    public final QOM.CharLength $string(Field<String> newValue) {
        // Returns a fresh instance; this one is unchanged.
        return constructor().apply(newValue);
    }

    public final org.jooq.Function1<? super Field<String>, ? extends QOM.CharLength> constructor() {
        return s -> new CharLength(s);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // Rebuilds through constructor() so replaced copies match those made by $string(newValue).
        return QOM.replace(this, $string(), s -> constructor().apply(s), replacer);
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        return QOM.traverse(traverser, this, $string());
    }

    @Override
    public boolean equals(Object that) {
        // Equal whenever the other object is any QOM.CharLength with an equal argument; otherwise
        // super.equals decides.
        if (that instanceof QOM.CharLength) {
            QOM.CharLength o = (QOM.CharLength) that;
            return
                StringUtils.equals($string(), o.$string())
            ;
        }
        else
            return super.equals(that);
    }
}
