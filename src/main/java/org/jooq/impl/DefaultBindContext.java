package org.jooq.impl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.jooq.BindContext;
import org.jooq.Configuration;
import org.jooq.Field;

/**
 * Binds values to a prepared statement's parameters in order, and writes no SQL.
 */
final class DefaultBindContext extends AbstractContext<BindContext> implements BindContext {

    final PreparedStatement statement;
    /**
     * Counts the parameters bound so far. JDBC indexes start at 1, so the pre-increment below
     * makes the first index 1.
     */
    int                     index;

    DefaultBindContext(Configuration configuration, PreparedStatement statement) {
        // Values are bound, not inlined.
        super(configuration, false);

        this.statement = statement;
    }

    /**
     * Binds a value to the next parameter; an inline value renders as a literal and takes none.
     */
    @Override
    public final BindContext bindValue(Object value, Field<?> field) {
        // An inline value is written into the SQL as a literal, so no index is taken. This keeps
        // later values on the right parameters.
        if (field instanceof AbstractParam && ((AbstractParam<?>) field).inline)
            return this;

        try {
            statement.setObject(++index, value);
        }
        catch (SQLException e) {
            // The SQLException is rethrown unchecked with its cause kept. The index has already
            // advanced by then.
            throw new RuntimeException(e.getMessage(), e);
        }

        return this;
    }

    @Override
    public final BindContext sql(String sql) {
        // Writing SQL does nothing here, so the same accept() method can drive both rendering and
        // binding.
        return this;
    }

    @Override
    public final BindContext formatSeparator() {
        return this;
    }

    @Override
    public final BindContext separatorRequired(boolean separatorRequired) {
        return this;
    }
}
