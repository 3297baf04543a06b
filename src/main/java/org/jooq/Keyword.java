package org.jooq;

/**
 * An SQL keyword.
 */
public interface Keyword extends QueryPart {}
