package org.jooq.impl;

import java.util.ArrayList;
import java.util.Collection;

import org.jooq.QueryPart;

/**
 * A list of query parts that owns its elements; <code>null</code> makes an empty list.
 */
class QueryPartList<T extends QueryPart> extends QueryPartListView<T> {

    QueryPartList(Collection<? extends T> parts) {
        // Copies, so the caller's collection stays separate; null gives an empty list.
        super(parts == null ? new ArrayList<>() : new ArrayList<>(parts));
    }
}
