package org.jooq;

import static org.jooq.SQLDialect.AURORA_POSTGRES;
import static org.jooq.SQLDialect.COCKROACHDB;
import static org.jooq.SQLDialect.DB2_11;
import static org.jooq.SQLDialect.H2;
import static org.jooq.SQLDialect.MARIADB_10_2;
import static org.jooq.SQLDialect.MYSQL_5_7;
import static org.jooq.SQLDialect.ORACLE12C;
import static org.jooq.SQLDialect.POSTGRES;
import static org.jooq.SQLDialect.SQLITE;
import static org.jooq.SQLDialect.YUGABYTEDB;

import org.jetbrains.annotations.NotNull;

/**
 * A step in the construction of the <code>JSON_ARRAY</code> function.
 *
 * @param <T> The type of the field
 */
public interface JSONArrayReturningStep<T> extends Field<T> {

    /**
     * Add a <code>RETURNING</code> clause with the given data type.
     */
    @NotNull
    @Support({ AURORA_POSTGRES, COCKROACHDB, DB2_11, H2, MARIADB_10_2, MYSQL_5_7, ORACLE12C, POSTGRES, SQLITE, YUGABYTEDB })
    @CheckReturnValue
    Field<T> returning(DataType<?> type);
}
