/*
 * Renders and executes as the wrapped query: SQL comes from visiting the delegate and the update
 * count from its execute. Subclasses reach the delegate through getDelegate.
 */
package org.jooq.impl;

import org.jooq.Context;
import org.jooq.Query;
import org.jooq.Record;

/**
 * A query that renders and executes as the query it wraps.
 */
abstract class AbstractDelegatingQuery<R extends Record, Q extends Query> extends AbstractQueryPart implements Query {

    private final Q delegate;

    AbstractDelegatingQuery(Q delegate) {
        this.delegate = delegate;
    }

    final Q getDelegate() {
        return delegate;
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.visit(delegate);
    }

    @Override
    public final int execute() {
        return delegate.execute();
    }
}
