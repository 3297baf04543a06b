/*
 * Holds the standard data types as shared constants and maps a Java value to the first of them
 * whose Java class accepts the value.
 */
package org.jooq.impl;

import org.jooq.DataType;
import org.jooq.Geometry;

/**
 * The standard SQL data types.
 */
public final class SQLDataType {

    public static final DataType<Geometry> GEOMETRY = new DefaultDataType<>("geometry", Geometry.class, true);
    public static final DataType<String>   VARCHAR  = new DefaultDataType<>("varchar", String.class, true);
    public static final DataType<Integer>  INTEGER  = new DefaultDataType<>("integer", Integer.class, true);
    public static final DataType<Boolean>  BOOLEAN  = new DefaultDataType<>("boolean", Boolean.class, true);
    public static final DataType<Double>   DOUBLE   = new DefaultDataType<>("double precision", Double.class, true);
    public static final DataType<Object>   OTHER    = new DefaultDataType<>("other", Object.class, true);

    private SQLDataType() {}

    /**
     * The type of a Java value: OTHER for <code>null</code> and for classes without a type here.
     */
    @SuppressWarnings("unchecked")
    static final <T> DataType<T> forValue(T value) {
        // The first match wins, so order matters only for a value that is an instance of several
        // listed classes. A null value is no class's instance and falls through to OTHER, and so
        // does a Long, since no listed class accepts it.
        for (DataType<?> type : new DataType<?>[] { GEOMETRY, VARCHAR, INTEGER, BOOLEAN, DOUBLE })
            if (type.getType().isInstance(value))
                return (DataType<T>) type;

        return (DataType<T>) OTHER;
    }
}
