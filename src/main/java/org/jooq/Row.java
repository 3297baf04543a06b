package org.jooq;

/**
 * A row value expression, such as <code>(a, b)</code>.
 */
public interface Row extends QueryPart {}
