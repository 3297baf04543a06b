package org.jooq;

/**
 * A query that returns a row count, which it publishes to its subscribers.
 */
public interface RowCountQuery extends Query, Publisher<Integer> {}
