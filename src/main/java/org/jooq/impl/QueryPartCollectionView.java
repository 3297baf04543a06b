/*
 * Renders any collection of query parts as a comma-separated list, visiting each part in the
 * collection's iteration order.
 */
package org.jooq.impl;

import java.util.Collection;

import org.jooq.Context;
import org.jooq.QueryPart;

/**
 * A collection of query parts, rendered as <code>a, b</code>.
 */
final class QueryPartCollectionView<T extends QueryPart> extends AbstractQueryPart {

    final Collection<T> wrapped;

    private QueryPartCollectionView(Collection<T> wrapped) {
        this.wrapped = wrapped;
    }

    static final <T extends QueryPart> QueryPartCollectionView<T> wrap(Collection<T> wrapped) {
        return new QueryPartCollectionView<>(wrapped);
    }

    @Override
    public final void accept(Context<?> ctx) {
        // The separator is empty before the first part and ", " after it, so an empty collection
        // renders nothing and a single part renders with no comma.
        String separator = "";

        for (T part : wrapped) {
            ctx.sql(separator).visit(part);
            separator = ", ";
        }
    }
}
