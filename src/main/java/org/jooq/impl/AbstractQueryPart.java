package org.jooq.impl;

import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.SQLDialect;
import org.jooq.Traverser;

/**
 * The base of query parts: equal when their SQL is equal.
 */
abstract class AbstractQueryPart implements QueryPart {

    @Override
    public QueryPart $replace(Replacer replacer) {
        // No children are visited here: the replacer sees only this part.
        return replacer.apply(this);
    }

    @Override
    public <R> R $traverse(Traverser<?, R> traverser) {
        return QOM.traverse(traverser, this);
    }

    @Override
    public boolean equals(Object that) {
        // Equality and hash go by DEFAULT inline SQL, so parts of different classes with the same
        // text are equal, and each call renders anew.
        return this == that || that instanceof QueryPart && toString().equals(that.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * The SQL of this part in the {@link SQLDialect#DEFAULT} dialect, with values inline.
     */
    @Override
    public String toString() {
        return DefaultRenderContext.render(new DefaultConfiguration(SQLDialect.DEFAULT, null), true, this);
    }
}
