package org.jooq;

/**
 * A predicate.
 */
public interface Condition extends QueryPart {}
