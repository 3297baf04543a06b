/*
 * Renders a routine parameter in one of two forms, chosen by whether the context is declaring
 * parameters.
 */
package org.jooq.impl;

import org.jooq.Context;
import org.jooq.DataType;
import org.jooq.Keyword;
import org.jooq.Name;
import org.jooq.Parameter;

/**
 * A routine parameter: <code>in a integer</code> where parameters are declared, else its name.
 */
final class ParameterImpl<T> extends AbstractField<T> implements Parameter<T> {

    final Keyword mode;

    ParameterImpl(Keyword mode, Name name, DataType<T> type) {
        super(name, type);

        this.mode = mode;
    }

    @Override
    public final void accept(Context<?> ctx) {
        // E.g. an in parameter a whose type name is integer declares as in a integer, but anywhere
        // else renders only as a.
        if (ctx.declareParameters())
            ctx.visit(mode).sql(' ').visit(name).sql(' ').sql(getDataType().getTypeName());
        else
            ctx.visit(name);
    }
}
