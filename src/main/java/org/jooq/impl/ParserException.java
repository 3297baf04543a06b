package org.jooq.impl;

/**
 * An error in parsing SQL.
 */
public final class ParserException extends RuntimeException {

    public ParserException(String message) {
        // Unchecked, with a message and no cause.
        super(message);
    }
}
