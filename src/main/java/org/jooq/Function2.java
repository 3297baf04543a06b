package org.jooq;

/**
 * A function of 2 arguments.
 */
@FunctionalInterface
public interface Function2<T1, T2, R> {

    /**
     * Apply this function.
     */
    R apply(T1 t1, T2 t2);
}
