package org.jooq.impl;

import org.jooq.Configuration;
import org.jooq.DDLQuery;

/**
 * The base of queries that define database objects.
 */
abstract class AbstractDDLQuery extends AbstractRowCountQuery implements DDLQuery {

    /**
     * Execution and row-count publishing are inherited from AbstractRowCountQuery.
     */
    AbstractDDLQuery(Configuration configuration) {
        super(configuration);
    }
}
