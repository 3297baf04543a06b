package org.jooq;

/**
 * A query that defines a database object.
 */
public interface DDLQuery extends RowCountQuery {}
