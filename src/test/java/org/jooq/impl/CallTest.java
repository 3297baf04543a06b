/*
 * Tests procedure calls: execution with bound arguments and row-count publishing over live
 * connections for the POSTGRES and MARIADB dialects, rendering across dialects, and the query
 * object model's accessors, replacement and traversal. It also checks a delegating DML query that
 * hands its subscriber to the wrapped query. The server tests call setUp first, which creates the
 * table and procedure and empties the table.
 */
package org.jooq.impl;

import static java.util.Arrays.asList;
import static org.jooq.SQLDialect.*;
import static org.jooq.impl.DSL.*;
import static org.jooq.impl.FunctionsTest.assertRenders;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.jooq.Context;
import org.jooq.Configuration;
import org.jooq.Query;
import org.jooq.Record;
import org.jooq.RowCountQuery;
import org.jooq.SQLDialect;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

class CallTest {

    /**
     * Requests n on subscription, and records what it is handed.
     */
    static List<String> subscribe(RowCountQuery query, long n) {
        // The events are read as soon as subscribe returns, so these tests expect delivery to have
        // finished by then.
        List<String> events = new ArrayList<>();

        query.subscribe(new Subscriber<Integer>() {
            public void onSubscribe(Subscription s) { s.request(n); }
            public void onNext(Integer count) { events.add("next " + count); }
            public void onError(Throwable t) { events.add("error " + t.getClass().getSimpleName()); }
            public void onComplete() { events.add("complete"); }
        });

        return events;
    }

    static Connection setUp(SQLDialect dialect) throws Exception {
        Connection c = Servers.connect(dialect);

        // Creating the table only if absent and deleting every row lets each test start from an
        // empty table.
        Servers.run(c, "create table if not exists call_t (a int, b int)", "delete from call_t");
        // The POSTGRES procedure needs a language and a quoted body, while the other dialect takes
        // the insert as the body directly.
        Servers.run(c, dialect == POSTGRES
            ? "create or replace procedure call_p(x int, y int) language sql as $$ insert into call_t values (x, y) $$"
            : "create or replace procedure call_p(x int, y int) insert into call_t values (x, y)");

        return c;
    }

    @ParameterizedTest
    @EnumSource(names = { "POSTGRES", "MARIADB" })
    void callExecutesWithBoundArguments(SQLDialect dialect) throws Exception {
        try (Connection c = setUp(dialect)) {
            // Each execution inserts its two arguments as one row.
            Query call = using(c, dialect).call(name("call_p")).args(val(1), val(2));
            call.execute();
            assertEquals(asList("1 2"), Servers.rows(c, "select concat(a, ' ', b) from call_t"));

            ((org.jooq.CallArgsStep) call).args(asList(val(3), val(4))).execute();
            // Setting new arguments on the same query and executing it again adds a second row, so
            // both rows appear when ordered by a.
            assertEquals(asList("1 2", "3 4"), Servers.rows(c, "select concat(a, ' ', b) from call_t order by a"));
        }
    }

    @ParameterizedTest
    @EnumSource(names = { "POSTGRES", "MARIADB" })
    void callPublishesItsRowCount(SQLDialect dialect) throws Exception {
        try (Connection c = setUp(dialect)) {
            RowCountQuery call = (RowCountQuery) using(c, dialect).call(name("call_p")).args(val(5), val(6));

            List<String> events = subscribe(call, 1);
            // The exact count is not fixed, only that a single count arrives before completion.
            assertTrue(events.get(0).matches("next \\d+"), events.toString());
            assertEquals(asList("complete"), events.subList(1, events.size()));
            assertEquals(asList("5"), Servers.rows(c, "select a from call_t"));
            // A call to a procedure that does not exist signals an error instead of a count.
            assertEquals(asList("error RuntimeException"), subscribe((RowCountQuery) using(c, dialect).call(name("no_such_p")), 1));
            // A request of 0 is expected to end in an IllegalArgumentException error rather than a
            // count.
            assertEquals(asList("error IllegalArgumentException"), subscribe(call, 0));
            // Neither the failing call nor the rejected request added a row.
            assertEquals(asList("5"), Servers.rows(c, "select a from call_t"));
        }
    }

    @Test
    void callWithoutConnectionFails() {
        // Executing without a connection fails with a message that mentions the connection.
        Exception e = assertThrows(IllegalStateException.class, () -> call(name("p")).execute());
        assertTrue(e.getMessage().contains("connection"));
    }

    @Test
    void callRendersPerDialect() {
        // Dialects differ in keyword, parentheses and statement wrapping. FIREBIRD drops the
        // parentheses when there are no arguments while INFORMIX keeps them, SQLSERVER lists
        // arguments after exec without parentheses, and ORACLE wraps calls in begin ... end.
        assertRenders(
            FIREBIRD, call(name("p")).args(inline(1)), "execute procedure p(1)",
            FIREBIRD, call(name("p")), "execute procedure p",
            INFORMIX, call(name("p")), "execute procedure p()",
            ORACLE, call(name("p")).args(inline(1)), "begin p(1); end;",
            ORACLE, begin(call(name("p")).args(inline(1)), statements(call(name("q")))), "begin p(1); q(); end;",
            SQLSERVER, call(name("p")).args(inline(1), inline(2)), "exec p 1, 2",
            SQLDATAWAREHOUSE, begin(call(name("p")), call(name("q")).args(val(1))), "begin exec p; exec q ?; end;",
            POSTGRES, call(name("s", "p")).args(inline(1), val("x")), "call s.p(1, ?)",
            MARIADB, statements(asList(call(name("p")), call(name("q")))), "call p(); call q();"
        );
    }

    @Test
    void callQueryObjectModel() {
        QOM.Call call = (QOM.Call) call(name("p")).args(inline(1), inline(2));

        // The $ methods that take an argument return changed copies, since the call still renders
        // as "call p(1, 2)" afterwards.
        assertEquals("call q(1, 2)", call.$procedure(name("q")).toString());
        assertEquals("call p(3)", call.$args(QOM.unmodifiable(asList(inline(3)))).toString());
        // $replace swaps only the argument equal to inline(2).
        assertEquals("call p(1, 9)", call.$replace(p -> p.equals(inline(2)) ? inline(9) : p).toString());
        assertEquals("call p(1, 2)", call.toString());
        assertEquals(5, (int) call.$traverse(QOMTest.counter()));
    }

    /**
     * A minimal DML query that renders a fixed insert with two bind values.
     */
    static final class Insert extends AbstractDMLQuery<Record> {
        Insert(Configuration configuration) {
            super(configuration);
        }

        @Override
        public void accept(Context<?> ctx) {
            ctx.sql("insert into call_t values (").visit(val(7)).sql(", ").visit(val(8)).sql(")");
        }
    }

    @Test
    void delegatingQueryHandsItsSubscriberToTheDelegate() throws Exception {
        try (Connection c = setUp(POSTGRES)) {
            Insert insert = new Insert(new DefaultConfiguration(POSTGRES, c));
            // The anonymous subclass takes its rendering and publishing from the wrapped insert.
            RowCountQuery delegating = new AbstractDelegatingDMLQuery<Record, Insert>(insert) {};

            assertEquals("insert into call_t values (7, 8)", delegating.toString());
            // The single inserted row is published as count 1, followed by completion.
            assertEquals(asList("next 1", "complete"), subscribe(delegating, 1));
            assertEquals(asList("7"), Servers.rows(c, "select a from call_t"));
        }
    }
}
