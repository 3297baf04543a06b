package org.jooq.impl;

import org.jooq.Configuration;
import org.jooq.Record;

/**
 * The base of queries that modify the rows of a table.
 */
abstract class AbstractDMLQuery<R extends Record> extends AbstractRowCountQuery {

    /**
     * Execution and row-count publishing are inherited from AbstractRowCountQuery.
     */
    AbstractDMLQuery(Configuration configuration) {
        super(configuration);
    }
}
