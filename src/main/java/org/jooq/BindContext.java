package org.jooq;

/**
 * A context that binds values to a prepared statement, and writes no SQL.
 */
public interface BindContext extends Context<BindContext> {

    /**
     * Bind a value to the next parameter.
     */
    BindContext bindValue(Object value, Field<?> field);
}
