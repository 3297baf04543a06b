package org.jooq;

/**
 * A table expression.
 *
 * @param <R> The table's record type
 */
public interface Table<R extends Record> extends QueryPart {

    /**
     * This table with an alias and aliases for its fields.
     */
    Table<R> as(String alias, String... fieldAliases);
}
