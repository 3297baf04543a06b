package org.jooq.impl;

import org.jooq.Field;

/**
 * Arithmetic that query parts use in their emulations.
 */
public final class Internal {

    private Internal() {}

    /**
     * <code>(a * b)</code>.
     */
    public static final <T extends Number> Field<T> imul(Field<T> a, Field<T> b) {
        // The parentheses keep precedence when calls are nested. For example, imul(isub(a, b), c)
        // renders as ((a - b) * c). The result type comes from a.
        return DSL.field("({0} * {1})", a.getDataType(), a, b);
    }

    /**
     * <code>(a - b)</code>.
     */
    public static final <T extends Number> Field<T> isub(Field<T> a, Field<T> b) {
        return DSL.field("({0} - {1})", a.getDataType(), a, b);
    }
}
