package org.jooq.impl;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import org.jooq.Context;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Traverser;

/**
 * A read-only list of query parts that is itself a query part, rendered as <code>a, b</code>.
 */
class QueryPartListView<T extends QueryPart> extends AbstractList<T> implements QueryPart {

    final List<T> wrapped;

    /**
     * Kept as given; this view's own methods only read it.
     */
    QueryPartListView(List<T> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final T get(int index) {
        return wrapped.get(index);
    }

    @Override
    public final int size() {
        return wrapped.size();
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.visit(QueryPartCollectionView.wrap(wrapped));
    }

    /**
     * Replaces each element first; a new, unmodifiable list only where an element changed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final QueryPart $replace(Replacer replacer) {
        List<T> replaced = new ArrayList<>();
        boolean changed = false;

        for (T part : wrapped) {
            T r = (T) part.$replace(replacer);
            // Identity, not equals: an element counts as changed only when its replacement is a
            // different object.
            changed |= r != part;
            replaced.add(r);
        }

        // Elements are replaced before the list itself; with no change the replacer sees this same
        // instance.
        return replacer.apply(changed ? QOM.unmodifiable(replaced) : this);
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        // The traverser gets a snapshot array of the elements.
        return QOM.traverse(traverser, this, wrapped.toArray(new QueryPart[0]));
    }
}
