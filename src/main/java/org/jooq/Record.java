package org.jooq;

/**
 * A row of a table.
 */
public interface Record {}
