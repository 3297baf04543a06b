/*
 * Helpers for the live tests. connect picks a JDBC URL by dialect and opens a connection with the
 * configured user and password, falling back to a built-in default for each unset variable. run
 * and rows execute statements on a connection that the caller owns and closes.
 */
package org.jooq.impl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.jooq.SQLDialect;

/**
 * Connections to the test servers, set by BACKEND_POSTGRES_URL, BACKEND_MARIADB_URL,
 * BACKEND_DB_USER and BACKEND_DB_PASSWORD; the defaults match what .ci/run sets up.
 */
final class Servers {

    static Connection connect(SQLDialect dialect) throws SQLException {
        // Any dialect other than POSTGRES gets the MariaDB URL.
        boolean postgres = dialect == SQLDialect.POSTGRES;
        String url = env(postgres ? "BACKEND_POSTGRES_URL" : "BACKEND_MARIADB_URL",
            postgres ? "jdbc:postgresql://localhost:5432/backend" : "jdbc:mariadb://localhost:3306/backend");

        return DriverManager.getConnection(url, env("BACKEND_DB_USER", "backend"), env("BACKEND_DB_PASSWORD", "backend"));
    }

    static String env(String name, String defaultValue) {
        String value = System.getenv(name);
        // Only an unset variable falls back to the default; a variable set to an empty string is
        // used as it is.
        return value == null ? defaultValue : value;
    }

    static void run(Connection c, String... sql) throws SQLException {
        // The statements run in order on one Statement; the first failure throws and the rest are
        // skipped.
        try (Statement s = c.createStatement()) {
            for (String statement : sql)
                s.execute(statement);
        }
    }

    static List<String> rows(Connection c, String sql) throws SQLException {
        List<String> result = new ArrayList<>();

        // Only the first column is read, as text via getString, so the number 42 comes back as
        // "42".
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
            while (rs.next())
                result.add(rs.getString(1));
        }

        return result;
    }
}
