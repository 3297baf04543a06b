package org.jooq;

import java.sql.Connection;

/**
 * The settings that queries render and execute with.
 */
public interface Configuration {

    /**
     * The dialect to render.
     */
    SQLDialect dialect();

    /**
     * The JDBC connection to execute on, if any.
     */
    Connection connection();
}
