/*
 * Describes an immutable SQL type by its type name, Java class and nullability; changing
 * nullability yields another instance instead of mutating this one.
 */
package org.jooq.impl;

import org.jooq.DataType;

/**
 * An SQL type name, its Java type and its nullability.
 */
final class DefaultDataType<T> implements DataType<T> {

    private final String   typeName;
    private final Class<T> type;
    private final boolean  nullable;

    DefaultDataType(String typeName, Class<T> type, boolean nullable) {
        this.typeName = typeName;
        this.type = type;
        this.nullable = nullable;
    }

    @Override
    public final String getTypeName() {
        return typeName;
    }

    @Override
    public final Class<T> getType() {
        return type;
    }

    @Override
    public final boolean nullable() {
        return nullable;
    }

    @Override
    public final DataType<T> nullable(boolean newValue) {
        // Returns this when the flag already matches, so nullable(false) on a not-null type
        // allocates nothing; otherwise it copies name and class with the new flag.
        return newValue == nullable ? this : new DefaultDataType<>(typeName, type, newValue);
    }
}
