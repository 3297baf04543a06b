package org.jooq;

/**
 * The state of the parser that a {@link ParseListener} is notified with.
 */
public interface ParseContext {}
