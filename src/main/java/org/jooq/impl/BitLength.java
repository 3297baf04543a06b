/*
 * Computes the bit length of a string expression. Each dialect family gets either a native
 * BIT_LENGTH call or eight times a byte or character length function, and the JAVA family gets a
 * Java call expression. Copies made through $string(newValue) and $replace are built by
 * constructor() as new BitLength instances rather than changing this one, while $traverse walks
 * this node and its single string argument.
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.function;
import static org.jooq.impl.DSL.inline;
import static org.jooq.impl.Internal.imul;
import static org.jooq.impl.Names.N_BIT_LENGTH;
import static org.jooq.impl.Names.N_BYTE_LENGTH;
import static org.jooq.impl.Names.N_DATALENGTH;
import static org.jooq.impl.Names.N_LEN;
import static org.jooq.impl.Names.N_LENGTH;
import static org.jooq.impl.Names.N_LENGTHB;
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

final class BitLength extends AbstractField<Integer> implements QOM.BitLength {

    final Field<String> string;

    /**
     * The result type is derived from INTEGER and the argument through allNotNull. The stored
     * argument goes through nullSafeNotNull with VARCHAR.
     */
    BitLength(Field<String> string) {
        super(N_BIT_LENGTH, allNotNull(INTEGER, string));

        this.string = nullSafeNotNull(string, VARCHAR);
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case JAVA:
                acceptJava(ctx);
                break;

            // Every branch that multiplies does so with an inlined 8 through imul, so a function
            // result of 3 renders as a product giving 8 * 3 = 24.
            case ASE:
                ctx.visit(imul(inline(8), DSL.function(N_DATALENGTH, getDataType(), string)));
                break;

            // These families use LEN as the length function that is multiplied by 8.
            case ACCESS:
            case SQLDATAWAREHOUSE:
            case SQLSERVER:
                ctx.visit(imul(inline(8), function(N_LEN, getDataType(), string)));
                break;

            // BYTE_LENGTH is the length function multiplied by 8 here.
            case BIGQUERY:
                ctx.visit(imul(inline(8), function(N_BYTE_LENGTH, getDataType(), string)));
                break;

            // LENGTHB is the length function multiplied by 8 here.
            case ORACLE:
                ctx.visit(imul(inline(8), function(N_LENGTHB, getDataType(), string)));
                break;

            // These families share plain LENGTH multiplied by 8.
            case DB2:
            case HANA:
            case INGRES:
            case MEMSQL:
            case SYBASE:
            case TERADATA:
            case DERBY:
            case SQLITE:
                ctx.visit(imul(inline(8), function(N_LENGTH, getDataType(), string)));
                break;

            // Families not listed above, including POSTGRES, use BIT_LENGTH directly, with no
            // multiplication.
            default:
                ctx.visit(function(N_BIT_LENGTH, getDataType(), string));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("bitLength(").visit(getJavaValue(string)).sql(')');
    }

    // -------------------------------------------------------------------------
    // XXX: QOM accessors
    // -------------------------------------------------------------------------

    @Override
    public final Field<String> $string() {
        return string;
    }

    @Override
    public final QOM.BitLength $string(Field<String> newValue) {
        // Returns a new instance with the replaced argument; this instance is unchanged.
        return constructor().apply(newValue);
    }

    public final org.jooq.Function1<? super Field<String>, ? extends QOM.BitLength> constructor() {
        return s -> new BitLength(s);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // The replacer result is rebuilt through the same constructor, keeping replacement and
        // $string(newValue) consistent.
        return QOM.replace(this, $string(), s -> constructor().apply(s), replacer);
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        return QOM.traverse(traverser, this, $string());
    }

    @Override
    public boolean equals(Object that) {
        // Equality depends only on the argument, so any QOM.BitLength with an equal argument is
        // equal, whatever its concrete class. Other objects fall back to super.equals.
        if (that instanceof QOM.BitLength) {
            QOM.BitLength o = (QOM.BitLength) that;
            return
                StringUtils.equals($string(), o.$string())
            ;
        }
        else
            return super.equals(that);
    }
}
