package org.jooq;

/**
 * A statement of a block or a routine body.
 */
public interface Statement extends QueryPart {}
