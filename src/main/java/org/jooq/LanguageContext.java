package org.jooq;

/**
 * The language that is being rendered.
 */
public enum LanguageContext {

    /**
     * Plain SQL queries.
     */
    QUERY,

    /**
     * The procedural language of routine bodies.
     */
    PROCEDURE
}
