package org.jooq;

/**
 * A <code>SELECT</code> query.
 */
public interface Select extends QueryPart {

    /**
     * Select from a table.
     */
    Select from(Table<?> table);

    /**
     * Select from a plain SQL table, whose <code>{0}</code>, <code>{1}</code>, ... render the
     * given parts.
     */
    Select from(String sql, QueryPart... parts);
}
