/*
 * Checks the query object model on function calls: $-setters that return changed copies, $replace
 * that rewrites a tree of parts, $traverse that threads one accumulator through the tree, and
 * equality. log and counter build the traversers for these tests and for CreateProcedureTest. The
 * fields are nullable geometry columns used as leaves.
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.*;
import static org.jooq.impl.SQLDataType.GEOMETRY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jooq.Field;
import org.jooq.Geometry;
import org.jooq.QueryPart;
import org.jooq.Traverser;
import org.junit.jupiter.api.Test;

class QOMTest {

    static final Field<Geometry> g = field(name("g"), GEOMETRY);
    static final Field<Geometry> h = field(name("h"), GEOMETRY);
    static final Field<Geometry> k = field(name("k"), GEOMETRY);

    /**
     * Logs "+part;" before and "-part;" after each part, and aborts once the log is long enough.
     */
    static Traverser<String, String> log(int abortAt, Predicate<QueryPart> recurse) {
        // The accumulator is a string that gains one semicolon-ended entry per visit, so counting
        // semicolons gives the number of visits so far. With abortAt 2 the walk stops after
        // "+st_astext(...);+st_centroid(g);". recurse decides whether a part's children are
        // visited.
        return new Traverser<>() {
            public Supplier<String> supplier() { return () -> ""; }
            public Predicate<String> abort() { return a -> a.chars().filter(c -> c == ';').count() >= abortAt; }
            public Predicate<QueryPart> recurse() { return recurse; }
            public BiFunction<String, QueryPart, String> before() { return (a, p) -> a + "+" + p + ";"; }
            public BiFunction<String, QueryPart, String> after() { return (a, p) -> a + "-" + p + ";"; }
            public java.util.function.Function<String, String> finisher() { return a -> a; }
        };
    }

    /**
     * Counts the parts.
     */
    static Traverser<Integer, Integer> counter() {
        // The count starts at 0 and rises only in before, so each visited part counts once; after
        // leaves it unchanged and abort never stops the walk.
        return new Traverser<>() {
            public Supplier<Integer> supplier() { return () -> 0; }
            public Predicate<Integer> abort() { return a -> false; }
            public Predicate<QueryPart> recurse() { return p -> true; }
            public BiFunction<Integer, QueryPart, Integer> before() { return (a, p) -> a + 1; }
            public BiFunction<Integer, QueryPart, Integer> after() { return (a, p) -> a; }
            public java.util.function.Function<Integer, Integer> finisher() { return a -> a; }
        };
    }

    @Test
    void settersBuildNewParts() {
        // The cast exposes the setters; p still renders "st_pointn(g, 1)" after both of them, as
        // the third assertion checks.
        QOM.StPointN<Geometry> p = (QOM.StPointN<Geometry>) stPointN(g, inline(1));

        assertEquals("st_pointn(k, 1)", p.$value(k).toString());
        assertEquals("st_pointn(g, 2)", p.$position(inline(2)).toString());
        assertEquals("st_pointn(g, 1)", p.toString());
        assertEquals("connect_by_root k", ((QOM.ConnectByRoot<Geometry>) connectByRoot(g)).$field(k).toString());
    }

    @Test
    void replaceReplacesChildrenFirstThenThePart() {
        // In the first case only the leaf g matches; in the second the centroid call is swapped
        // for its own argument, leaving st_astext(g).
        QueryPart part = stAsText(stCentroid(g));

        assertEquals("st_astext(st_centroid(k))", part.$replace(p -> p.equals(g) ? k : p).toString());
        assertEquals("st_astext(g)", part.$replace(p -> p instanceof QOM.StCentroid ? ((QOM.StCentroid) p).$value() : p).toString());
        // Each original argument is mapped once: g becomes h and h becomes g, and the result is
        // not swapped back, giving st_within(h, g).
        assertEquals("st_within(h, g)", stWithin(g, h).$replace(p -> p.equals(g) ? h : p.equals(h) ? g : p).toString());
        // An identity function returns the very same instance, not an equal copy.
        assertSame(part, part.$replace(p -> p));
    }

    @Test
    void traverseRunsOneAccumulatorThroughTheTree() {
        QueryPart part = stAsText(stCentroid(g));

        // before runs on the way down and after on the way up, with children in argument order, so
        // the entries nest like brackets.
        assertEquals("+st_astext(st_centroid(g));+st_centroid(g);+g;-g;-st_centroid(g);-st_astext(st_centroid(g));",
            part.$traverse(log(100, p -> true)));
        assertEquals("+st_within(g, h);+g;-g;+h;-h;-st_within(g, h);",
            stWithin(g, h).$traverse(log(100, p -> true)));
        // Returning false for the centroid keeps its child g from being visited, while the
        // centroid itself still logs both of its entries.
        assertEquals("+st_astext(st_centroid(g));+st_centroid(g);-st_centroid(g);-st_astext(st_centroid(g));",
            part.$traverse(log(100, p -> !(p instanceof QOM.StCentroid))));
        // Abort is checked after each entry. With 2 the walk stops after two entries and no after
        // entry runs; with 3 it stops after "-g;", before h is visited.
        assertEquals("+st_astext(st_centroid(g));+st_centroid(g);",
            part.$traverse(log(2, p -> true)));
        assertEquals("+st_within(g, h);+g;-g;",
            stWithin(g, h).$traverse(log(3, p -> true)));
    }

    @Test
    void equalityComparesArgumentsOrSQL() {
        // Equal arguments in the same order give equal parts and equal hash codes; swapping the
        // arguments breaks equality.
        assertEquals(stContains(g, h), stContains(g, h));
        assertEquals(stContains(g, h).hashCode(), stContains(g, h).hashCode());
        assertNotEquals(stContains(g, h), stContains(h, g));
        // A call also equals a plain SQL field with the same rendered text, so equality can go by
        // the SQL as well as by the arguments.
        assertEquals(stAsText(g), field("st_astext(g)"));
        assertEquals(updating(), new Updating());
        assertNotEquals(stAsText(g), stAsText(h));
    }
}
