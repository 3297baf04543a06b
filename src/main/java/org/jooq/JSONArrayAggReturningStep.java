package org.jooq;

import static org.jooq.SQLDialect.AURORA_POSTGRES;
import static org.jooq.SQLDialect.COCKROACHDB;
import static org.jooq.SQLDialect.H2;
import static org.jooq.SQLDialect.ORACLE12C;
import static org.jooq.SQLDialect.POSTGRES;
import static org.jooq.SQLDialect.SQLITE;
import static org.jooq.SQLDialect.YUGABYTEDB;

import org.jetbrains.annotations.NotNull;

/**
 * A step in the construction of the <code>JSON_ARRAYAGG</code> aggregate
 * function.
 *
 * @param <T> The type of the aggregate function
 */
public interface JSONArrayAggReturningStep<T> extends AggregateFilterStep<T> {

    /**
     * Add a <code>RETURNING</code> clause with the given data type.
     */
    @NotNull
    @Support({ AURORA_POSTGRES, COCKROACHDB, H2, ORACLE12C, POSTGRES, SQLITE, YUGABYTEDB })
    AggregateFilterStep<T> returning(DataType<?> type);
}
