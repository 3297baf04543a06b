package org.jooq.impl;

import static org.jooq.SQLDialect.FIREBIRD;
import static org.jooq.SQLDialect.MYSQL;
import static org.jooq.impl.Keywords.K_BEGIN;
import static org.jooq.impl.Keywords.K_END;
import static org.jooq.impl.Tools.increment;
import static org.jooq.impl.Tools.DataKey.DATA_BLOCK_NESTING;

import java.util.Collection;
import java.util.Set;
import java.util.function.Consumer;

import org.jooq.Context;
import org.jooq.SQLDialect;
import org.jooq.Statement;

/**
 * Statements, each followed by <code>;</code>, and wrapped in <code>begin .. end;</code> where
 * they form a block, which raises the scope level while they render.
 */
final class BlockImpl extends AbstractQueryPart implements Statement {

    /**
     * Dialects whose routines declare only at their top, with no blocks of their own scope.
     */
    static final Set<SQLDialect> NO_SUPPORT_BLOCK_SCOPE          = SQLDialect.supportedBy(FIREBIRD);

    /**
     * Dialects whose nested blocks can't declare.
     */
    static final Set<SQLDialect> NO_SUPPORT_NESTED_DECLARATIONS  = SQLDialect.supportedBy(MYSQL);

    final QueryPartList<Statement> statements;
    final boolean                  alwaysWrapInBeginEnd;

    BlockImpl(Collection<? extends Statement> statements, boolean alwaysWrapInBeginEnd) {
        this.statements = new QueryPartList<>(statements);
        this.alwaysWrapInBeginEnd = alwaysWrapInBeginEnd;
    }

    @Override
    public final void accept(Context<?> ctx) {
        if (alwaysWrapInBeginEnd) {
            ctx.visit(K_BEGIN);
            // Nesting is raised only around the statements, so begin and end render at the outer
            // level.
            increment(ctx.data(), DATA_BLOCK_NESTING, () -> acceptStatements(ctx));
            // The block ends in its own ;, which is why acceptStatements adds none after a nested
            // BlockImpl.
            ctx.formatSeparator().visit(K_END).sql(';');
        }
        else
            acceptStatements(ctx);
    }

    /**
     * A statement is followed by <code>;</code>, unless it is a block or its SQL ends in one.
     */
    private final void acceptStatements(Context<?> ctx) {
        for (Statement statement : statements) {
            ctx.formatSeparator().visit(statement);

            // Only a render context can be checked for a trailing ;; in any other context ; is
            // always appended.
            if (!(statement instanceof BlockImpl)
                && !(ctx instanceof DefaultRenderContext && ((DefaultRenderContext) ctx).endsWith(';')))
                ctx.sql(';');
        }
    }

    /**
     * A body written as a string: inside <code>$$</code> .. <code>$$</code>, or
     * <code>$tag$</code> .. <code>$tag$</code> where a tag is given.
     */
    static final void bodyAsString(Context<?> ctx, String tag, Consumer<? super Context<?>> body) {
        // A tag x gives $x$, a null tag gives $$, and the same quote closes the body.
        String quote = tag == null ? "$$" : "$" + tag + "$";

        ctx.sql(quote).formatSeparator();
        body.accept(ctx);
        ctx.formatSeparator().sql(quote);
    }

    /**
     * Renders a body in its declaration scope; there are no declaration statements to hoist.
     */
    static final void scopeDeclarations(Context<?> ctx, Consumer<? super Context<?>> body) {
        body.accept(ctx);
    }
}
