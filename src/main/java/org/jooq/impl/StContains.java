/*
 * Builds the ST_Contains spatial predicate as a condition over two fields of the same Spatial
 * subtype and renders it by dialect family. Oracle compares st_contains(...) with the string
 * 'TRUE', SQL Server wraps an arg1.STContains(arg2) BOOLEAN expression into a condition, the JAVA
 * family prints stContains(a, b), and the rest emit ST_Contains(a, b) typed BOOLEAN. Each branch
 * keeps arg1 first, or as the receiver, and arg2 second, so swapping them changes the rendered
 * predicate.
 */
package org.jooq.impl;

import static org.jooq.impl.Names.N_ST_CONTAINS;
import static org.jooq.impl.SQLDataType.BOOLEAN;
import static org.jooq.impl.SQLDataType.GEOMETRY;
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
 * The <code>ST_Contains</code> statement.
 */
@Pro
final class StContains<T extends Spatial>
extends
    AbstractCondition
implements
    QOM.StContains<T>
{

    final Field<T> arg1;
    final Field<T> arg2;

    /**
     * No name or data type reaches a super constructor here; each argument only passes through
     * nullSafeNotNull with GEOMETRY.
     */
    StContains(Field<T> arg1, Field<T> arg2) {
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
                // The Oracle function result is compared with the literal 'TRUE' to make a
                // predicate. The parentheses keep that comparison intact when it is nested inside
                // larger conditions.
                ctx.visit(DSL.condition("(st_contains({0}, {1}) = 'TRUE')", arg1, arg2));
                break;

            case SQLSERVER:
                // STContains is a method on arg1, so a and b render as a.STContains(b). The
                // expression is typed BOOLEAN and wrapped by DSL.condition so that it can stand as
                // a condition.
                ctx.visit(DSL.condition(DSL.field("{0}.STContains({1})", BOOLEAN, arg1, arg2)));
                break;

            default:
                ctx.visit(DSL.function(N_ST_CONTAINS, BOOLEAN, arg1, arg2));
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("stContains(");

        // The separator starts empty, so the first argument has no leading comma; arguments a and
        // b print as stContains(a, b).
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
    public final QOM.StContains<T> $arg1(Field<T> newValue) {
        // Keeps arg2 and builds a new node with newValue as arg1.
        return constructor().apply(newValue, $arg2());
    }

    @Override
    public final QOM.StContains<T> $arg2(Field<T> newValue) {
        return constructor().apply($arg1(), newValue);
    }

    public final Function2<? super Field<T>, ? super Field<T>, ? extends QOM.StContains<T>> constructor() {
        return (a1, a2) -> new StContains<>(a1, a2);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // Hands both current arguments and a two-argument factory to QOM.replace, so a rebuilt
        // node is again a StContains.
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
        if (that instanceof QOM.StContains) {
            QOM.StContains<?> o = (QOM.StContains<?>) that;
            // Compares the arguments pairwise and in order, so ST_Contains(a, b) is not equal to
            // ST_Contains(b, a).
            return StringUtils.equals($arg1(), o.$arg1()) && StringUtils.equals($arg2(), o.$arg2());
        }
        else
            return super.equals(that);
    }
}
