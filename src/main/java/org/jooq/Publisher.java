package org.jooq;

/**
 * A jOOQ specific subtype of the reactive-streams
 * <code>org.reactivestreams.Publisher</code>.
 *
 * @param <T> The type of the data that the {@link org.reactivestreams.Subscriber}
 *            consumes
 */
@FunctionalInterface
public interface Publisher<T> extends org.reactivestreams.Publisher<T> {}
