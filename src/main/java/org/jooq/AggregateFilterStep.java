package org.jooq;

/**
 * A step in the construction of an aggregate function.
 *
 * @param <T> The type of the aggregate function
 */
public interface AggregateFilterStep<T> extends Field<T> {}
