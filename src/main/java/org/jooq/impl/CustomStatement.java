/*
 * Wraps a consumer as a statement: visiting the statement hands the context straight to the
 * consumer, so the consumer alone decides what it writes or binds.
 */
package org.jooq.impl;

import java.util.function.Consumer;

import org.jooq.Context;
import org.jooq.Statement;

/**
 * A statement that renders through a consumer.
 */
final class CustomStatement extends AbstractQueryPart implements Statement {

    final Consumer<? super Context<?>> consumer;

    private CustomStatement(Consumer<? super Context<?>> consumer) {
        this.consumer = consumer;
    }

    static final CustomStatement of(Consumer<? super Context<?>> consumer) {
        return new CustomStatement(consumer);
    }

    @Override
    public final void accept(Context<?> ctx) {
        consumer.accept(ctx);
    }
}
