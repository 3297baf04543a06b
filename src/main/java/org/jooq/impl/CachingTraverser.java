/*
 * Wraps a Traverser so that its supplier and finisher results are cached and an abort, once seen,
 * stays set. The supplier calls the delegate only the first time and afterwards returns the latest
 * accumulator stored by before or after. The finisher result is reused until a new accumulation
 * clears the finished flag. supplied() and finished() give direct access to the current
 * accumulator and the finished result.
 */
package org.jooq.impl;

import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Traverser;

/**
 * A traverser that delegates to another traverser, caching the supplied
 * accumulator, the abort state and the finisher result.
 */
@Pro
final class CachingTraverser<A, R> implements Traverser<A, R> {

    /**
     * Mutable cache state shared by every lambda returned below; the fields are plain, with no
     * synchronization.
     */
    final Traverser<A, R>  delegate;
    boolean                supplied;
    boolean                aborted;
    boolean                finished;
    A                      accumulated;
    R                      result;

    CachingTraverser(Traverser<A, R> delegate) {
        this.delegate = delegate;
    }

    /**
     * Each new accumulation clears finished, so the next finisher call recomputes from the
     * delegate instead of returning a stale result.
     */
    private final A accumulate(A value) {
        finished = false;
        return accumulated = value;
    }

    @Override
    public Supplier<A> supplier() {
        return () -> {
            // After the first call, the delegate's supplier is never asked again.
            if (supplied)
                return accumulated;

            supplied = true;
            return accumulate(delegate.supplier().get());
        };
    }

    @Override
    public Predicate<A> abort() {
        // Once the delegate reports an abort, aborted stays true and the delegate is not tested
        // again.
        return a -> aborted
            ? true
            : (aborted = delegate.abort().test(a));
    }

    @Override
    public Predicate<QueryPart> recurse() {
        return t -> delegate.recurse().test(t);
    }

    @Override
    public BiFunction<A, QueryPart, A> before() {
        return (a, t) -> accumulate(delegate.before().apply(a, t));
    }

    @Override
    public BiFunction<A, QueryPart, A> after() {
        return (a, t) -> accumulate(delegate.after().apply(a, t));
    }

    @Override
    public java.util.function.Function<A, R> finisher() {
        return a -> {
            // While a result is cached, the argument a is ignored and the earlier result is
            // returned.
            if (finished)
                return result;

            finished = true;
            return result = delegate.finisher().apply(a);
        };
    }

    final A supplied() {
        return supplier().get();
    }

    /**
     * Combines both caches: the current accumulator, or a freshly supplied one, feeds the caching
     * finisher.
     */
    final R finished() {
        return finisher().apply(supplied());
    }

    @Override
    public String toString() {
        return supplied
            ? "CachingTraverser[accumulated: " + accumulated + "]"
            : "CachingTraverser[empty]";
    }
}
