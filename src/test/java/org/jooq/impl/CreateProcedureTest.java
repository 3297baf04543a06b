/*
 * Checks procedure creation in three ways: by running it against live PostgreSQL and MariaDB
 * servers, by comparing the SQL rendered for each dialect with expected text, and by reading and
 * replacing the parts of a built statement through its query object model. The live test relies on
 * Servers to connect, set up the table and read rows back. The rendering test reuses
 * FunctionsTest.assertRenders with its flat list of dialect, statement and expected-text triples.
 * The model test counts parts with QOMTest.counter.
 */
package org.jooq.impl;

import static java.util.Arrays.asList;
import static org.jooq.SQLDialect.*;
import static org.jooq.impl.DSL.*;
import static org.jooq.impl.FunctionsTest.assertRenders;
import static org.jooq.impl.SQLDataType.INTEGER;
import static org.jooq.impl.SQLDataType.VARCHAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.Statement;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

class CreateProcedureTest {

    /**
     * A plain-SQL statement shared by the rendering and model tests; it refers to parameter a, and
     * its text appears unchanged inside every expected body.
     */
    static final Statement INSERT = statement("insert into t values (a)");

    @ParameterizedTest
    @EnumSource(names = { "POSTGRES", "MARIADB" })
    void createdProcedureRunsThroughCall(SQLDialect dialect) throws Exception {
        // Each dialect opens its own connection, which try-with-resources closes even when an
        // assertion fails.
        try (Connection c = Servers.connect(dialect)) {
            // The table is created if absent and then emptied, so the single-row check below holds
            // whatever earlier runs left in it.
            Servers.run(c, "create table if not exists create_t (a int)", "delete from create_t");
            DSLContext ctx = using(c, dialect);

            // Running create-or-replace twice checks that it also succeeds when the procedure
            // already exists.
            for (int i = 0; i < 2; i++)
                ctx.createOrReplaceProcedure(name("create_p"))
                   .parameters(in("a", INTEGER))
                   .modifiesSQLData()
                   .as(statement("insert into create_t values (a)"))
                   .execute();

            // Calling with 42 inserts one row, so the table must hold exactly "42", read back as
            // text.
            ctx.call(name("create_p")).args(val(42)).execute();
            assertEquals(asList("42"), Servers.rows(c, "select a from create_t"));

            // A plain create without or-replace must now fail because create_p exists, and its
            // message must name the procedure; the message is also passed as the assertion message
            // so a mismatch shows it.
            Exception e = assertThrows(RuntimeException.class, () -> ctx.createProcedure(name("create_p")).parameters(in("a", INTEGER)).as(INSERT).execute());
            assertTrue(e.getMessage().contains("create_p"), e.getMessage());
        }
    }

    @Test
    void createProcedureRendersPerDialect() {
        // The cases cover how or-replace is spelled (create or replace, create or alter, or a drop
        // followed by a create for MYSQL_5_7), the in, out and inout parameter modes, the
        // data-access clauses, and bodies given as several statements, a list, begin(...) or
        // statements(...). The expected text shows each of these body forms rendered inside a
        // block.
        assertRenders(
            MARIADB, createOrReplaceProcedure(name("p")).parameters(in("a", INTEGER)).modifiesSQLData().as(INSERT),
                "create or replace procedure p(in a integer) modifies sql data begin insert into t values (a); end;",
            POSTGRES, createOrReplaceProcedure(name("p")).parameters(in("a", INTEGER)).modifiesSQLData().as(INSERT),
                "create or replace procedure p(in a integer) language plpgsql as $$ begin insert into t values (a); end; $$",
            MYSQL_5_7, createOrReplaceProcedure(name("p")).as(INSERT),
                "drop procedure if exists p; create procedure p() begin insert into t values (a); end;",
            SQLSERVER, createOrReplaceProcedure(name("p")).parameters(in("a", INTEGER), out("b", VARCHAR)).readsSQLData().as(INSERT),
                "create or alter procedure p in a integer, out b varchar as begin insert into t values (a); end;",
            ORACLE, createProcedure(name("p")).as(INSERT, statement("commit")),
                "create procedure p as begin insert into t values (a); commit; end;",
            EXASOL, createProcedure(name("p")).parameters(inOut("a", INTEGER)).as(INSERT),
                "create procedure p(inout a integer) is begin insert into t values (a); end;",
            INFORMIX, createProcedure(name("p")).as(asList(INSERT, statement("x;"))),
                "create procedure p() insert into t values (a); x; end procedure",
            HANA, createProcedure(name("p")).as(INSERT),
                "create procedure p() as begin declare exit handler for sql_error_code 19999 begin end; insert into t values (a); end;",
            FIREBIRD, createOrReplaceProcedure(name("p")).as(INSERT),
                "create or alter procedure p() as begin insert into t values (a); end;",
            DB2, createProcedure(name("p")).noSQL().as(begin(INSERT)),
                "create procedure p() no sql begin insert into t values (a); end;",
            H2, createProcedure(name("p")).containsSQL().as(statements(INSERT)),
                "create procedure p() contains sql begin insert into t values (a); end;"
        );
    }

    @Test
    void createProcedureQueryObjectModel() {
        // The cast exposes the model accessors; each $-setter below returns a changed copy,
        // rendered in the default dialect. p itself keeps its name, parameters and access clause,
        // as every later assertion still expects them.
        QOM.CreateProcedure p = (QOM.CreateProcedure) createProcedure(name("p")).parameters(in("a", INTEGER)).readsSQLData().as(INSERT);

        assertEquals("create procedure q(in a integer) reads sql data begin insert into t values (a); end;", p.$procedure(name("q")).toString());
        assertEquals("create or replace procedure p(in a integer) reads sql data begin insert into t values (a); end;", p.$orReplace(true).toString());
        // An empty parameter list still renders its parentheses, as "p()".
        assertEquals("create procedure p() reads sql data begin insert into t values (a); end;", p.$parameters(QOM.unmodifiable(asList())).toString());
        assertEquals("create procedure p(in a integer) no sql begin insert into t values (a); end;", p.$sqlDataAccess(QOM.SQLDataAccess.NO_SQL).toString());
        assertEquals("create procedure p(in a integer) reads sql data begin x; end;", p.$body(statement("x")).toString());
        // Only the parameter equal to in("a", INTEGER) is swapped; the body keeps its a because it
        // is plain SQL text.
        assertEquals("create procedure p(in b integer) reads sql data begin insert into t values (a); end;",
            p.$replace(q -> q.equals(in("a", INTEGER)) ? in("b", INTEGER) : q).toString());
        // The counter adds one for each part it enters, so 5 is the number of parts this
        // statement's traversal visits.
        assertEquals(5, (int) p.$traverse(QOMTest.counter()));
    }
}
