/*
 * Renders a function call as its name, then its arguments in parentheses; the arguments are
 * wrapped once in a list part so they are visited together.
 */
package org.jooq.impl;

import java.util.Arrays;

import org.jooq.Context;
import org.jooq.DataType;
import org.jooq.Field;
import org.jooq.Name;

/**
 * A function call: <code>name(a, b)</code>.
 */
final class Function<T> extends AbstractField<T> {

    final QueryPartList<Field<?>> arguments;

    Function(Name name, DataType<T> type, Field<?>... arguments) {
        super(name, type);

        this.arguments = new QueryPartList<>(Arrays.asList(arguments));
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.visit(name).sql('(').visit(arguments).sql(')');
    }
}
