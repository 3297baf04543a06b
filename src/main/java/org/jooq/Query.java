package org.jooq;

/**
 * A query that can be executed.
 */
public interface Query extends Statement {

    /**
     * Execute this query on its configuration's connection.
     *
     * @return The update count, or 0 where the driver reports none
     */
    int execute();
}
