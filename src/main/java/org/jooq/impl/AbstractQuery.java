package org.jooq.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.jooq.Configuration;
import org.jooq.Query;

/**
 * The base of queries, which execute on their configuration's connection.
 */
abstract class AbstractQuery extends AbstractQueryPart implements Query {

    private final Configuration configuration;

    AbstractQuery(Configuration configuration) {
        this.configuration = configuration;
    }

    final Configuration configuration() {
        return configuration;
    }

    /**
     * Renders this query for the configuration's dialect, binds its values in order, executes it
     * and returns the update count, or 0 where the driver reports none.
     */
    @Override
    public final int execute() {
        Connection connection = configuration.connection();

        // Checked before rendering, so a query without a connection fails without any other work.
        if (connection == null)
            throw new IllegalStateException("Cannot execute a query without a JDBC connection: use DSL.using(connection, dialect)");

        // Rendered with inline false, so values stay ? markers; the bind context must visit parts
        // in the same order to fill them.
        try (PreparedStatement statement = connection.prepareStatement(DefaultRenderContext.render(configuration, false, this))) {
            new DefaultBindContext(configuration, statement).visit(this);
            statement.execute();
            // getUpdateCount gives -1 when there is no count, which max turns into 0.
            return Math.max(statement.getUpdateCount(), 0);
        }
        catch (SQLException e) {
            // Wrapped unchecked, keeping the message and the SQLException as cause.
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
