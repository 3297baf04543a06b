package org.jooq.impl;

import org.jooq.Context;
import org.jooq.DataType;

/**
 * The base of values: bound as parameters, or rendered inline.
 */
abstract class AbstractParam<T> extends AbstractField<T> {

    final T value;
    boolean inline;

    @SuppressWarnings("unchecked")
    AbstractParam(T value, DataType<?> type) {
        // The name is the value's text, so 42 is named 42 and a null value is named null.
        super(DSL.name(String.valueOf(value)), (DataType<T>) type);

        this.value = value;
    }

    /**
     * Whether this value renders inline, because it is an inline value or because the context
     * inlines all values.
     */
    final boolean isInline(Context<?> ctx) {
        // Assumes every context extends AbstractContext; any other context throws
        // ClassCastException here.
        return inline || ((AbstractContext<?>) ctx).inline;
    }
}
