/*
 * A field that renders only as its name, visited through the context; the data type goes to the
 * superclass.
 */
package org.jooq.impl;

import org.jooq.Context;
import org.jooq.DataType;
import org.jooq.Name;

/**
 * A field referenced by its name.
 */
final class QualifiedField<T> extends AbstractField<T> {

    QualifiedField(Name name, DataType<T> type) {
        super(name, type);
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.visit(name);
    }
}
