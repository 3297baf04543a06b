/*
 * Declares the step of a procedure call where the argument fields are supplied, either as varargs
 * or as a collection, and both overloads return the Query to execute. CallArgsStep itself extends
 * Query, so a call with no arguments can be used without calling args at all. In Call, both
 * overloads replace the whole argument list and return the same instance.
 */
package org.jooq;

import static org.jooq.SQLDialect.BIGQUERY;
import static org.jooq.SQLDialect.DB2;
import static org.jooq.SQLDialect.FIREBIRD;
import static org.jooq.SQLDialect.HANA;
import static org.jooq.SQLDialect.HSQLDB;
import static org.jooq.SQLDialect.INFORMIX;
import static org.jooq.SQLDialect.MARIADB;
import static org.jooq.SQLDialect.MYSQL;
import static org.jooq.SQLDialect.ORACLE;
import static org.jooq.SQLDialect.POSTGRES;
import static org.jooq.SQLDialect.SQLDATAWAREHOUSE;
import static org.jooq.SQLDialect.SQLSERVER;
import static org.jooq.SQLDialect.YUGABYTEDB;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * The Support annotations list the same dialects on both overloads. CheckReturnValue marks the
 * returned Query as the value to keep and use.
 */
@Pro
public interface CallArgsStep extends Query {

    /**
     * Specify procedure call parameters.
     */
    @NotNull
    @Support({ BIGQUERY, DB2, FIREBIRD, HANA, HSQLDB, INFORMIX, MARIADB, MYSQL, ORACLE, POSTGRES, SQLDATAWAREHOUSE, SQLSERVER, YUGABYTEDB })
    @CheckReturnValue
    Query args(Field<?>... args);

    /**
     * Specify procedure call parameters.
     */
    @NotNull
    @Support({ BIGQUERY, DB2, FIREBIRD, HANA, HSQLDB, INFORMIX, MARIADB, MYSQL, ORACLE, POSTGRES, SQLDATAWAREHOUSE, SQLSERVER, YUGABYTEDB })
    @CheckReturnValue
    Query args(Collection<? extends Field<?>> args);
}
