/*
 * Holds the dialect and connection that contexts read; both are fixed at construction and returned
 * as given, so a null connection, as DSL.using(dialect) passes, stays null.
 */
package org.jooq.impl;

import java.sql.Connection;

import org.jooq.Configuration;
import org.jooq.SQLDialect;

/**
 * A dialect and an optional JDBC connection.
 */
final class DefaultConfiguration implements Configuration {

    private final SQLDialect dialect;
    private final Connection connection;

    DefaultConfiguration(SQLDialect dialect, Connection connection) {
        this.dialect = dialect;
        this.connection = connection;
    }

    @Override
    public final SQLDialect dialect() {
        return dialect;
    }

    @Override
    public final Connection connection() {
        return connection;
    }
}
