package org.jooq;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * A collector of a query part tree, used by {@link QueryPart#$traverse(Traverser)}.
 *
 * @param <A> The accumulator type
 * @param <R> The result type
 */
public interface Traverser<A, R> {

    /**
     * Supplies the initial accumulator.
     */
    Supplier<A> supplier();

    /**
     * Whether the traversal stops, given the current accumulator.
     */
    Predicate<A> abort();

    /**
     * Whether the children of a part are traversed.
     */
    Predicate<QueryPart> recurse();

    /**
     * Accumulates a part on the way down, before its children.
     */
    BiFunction<A, QueryPart, A> before();

    /**
     * Accumulates a part on the way up, after its children.
     */
    BiFunction<A, QueryPart, A> after();

    /**
     * Turns the accumulator into the result.
     */
    Function<A, R> finisher();
}
