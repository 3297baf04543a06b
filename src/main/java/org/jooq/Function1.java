package org.jooq;

/**
 * A function of 1 argument.
 */
@FunctionalInterface
public interface Function1<T1, R> {

    /**
     * Apply this function.
     */
    R apply(T1 t1);
}
