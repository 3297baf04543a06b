/*
 * Renders a keyword by writing its text unchanged, so its spelling comes from the constructor
 * argument.
 */
package org.jooq.impl;

import org.jooq.Context;
import org.jooq.Keyword;

/**
 * A keyword, rendered as written.
 */
final class KeywordImpl extends AbstractQueryPart implements Keyword {

    final String keyword;

    KeywordImpl(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.sql(keyword);
    }
}
