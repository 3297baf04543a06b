package org.jooq;

import java.util.EnumSet;
import java.util.Set;

/**
 * The SQL dialects that queries are rendered for.
 */
public enum SQLDialect {

    /**
     * The standard forms.
     */
    DEFAULT,
    ACCESS,
    ASE,
    AURORA_MYSQL,
    AURORA_POSTGRES,
    BIGQUERY,
    COCKROACHDB,
    DB2,
    DB2_11(DB2),
    DERBY,
    EXASOL,
    FIREBIRD,
    H2,
    HANA,
    HSQLDB,
    INFORMIX,
    INGRES,

    /**
     * Renders the Java calls that build a query part.
     */
    JAVA,
    MARIADB,
    MARIADB_10_2(MARIADB),
    MEMSQL,
    MYSQL,
    MYSQL_5_7(MYSQL),
    ORACLE,
    ORACLE12C(ORACLE),
    POSTGRES,
    POSTGRES_12(POSTGRES),
    SNOWFLAKE,
    SQLDATAWAREHOUSE,
    SQLITE,
    SQLSERVER,
    SQLSERVER2016(SQLSERVER),
    SYBASE,
    TERADATA,
    VERTICA,
    YUGABYTEDB;

    /**
     * Null for unversioned dialects, which family() then maps to the dialect itself.
     */
    private final SQLDialect family;

    SQLDialect() {
        this(null);
    }

    SQLDialect(SQLDialect family) {
        this.family = family;
    }

    /**
     * The family this dialect belongs to: a versioned dialect's base dialect, or the dialect
     * itself.
     */
    public final SQLDialect family() {
        return family == null ? this : family;
    }

    /**
     * Every dialect whose family is one of the given dialects' families.
     */
    public static final Set<SQLDialect> supportedBy(SQLDialect... dialects) {
        // An EnumSet keeps declaration order and holds each dialect once, even if the arguments
        // repeat a family.
        Set<SQLDialect> result = EnumSet.noneOf(SQLDialect.class);

        // Matches by family, so supportedBy(MYSQL) and supportedBy(MYSQL_5_7) both give MYSQL and
        // MYSQL_5_7; no arguments give an empty set.
        for (SQLDialect dialect : values())
            for (SQLDialect supported : dialects)
                if (dialect.family() == supported.family())
                    result.add(dialect);

        return result;
    }
}
