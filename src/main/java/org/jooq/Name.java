package org.jooq;

/**
 * An SQL identifier, possibly qualified.
 */
public interface Name extends QueryPart {}
