package org.jooq;

/**
 * An SQL data type and the Java type it maps to.
 *
 * @param <T> The Java type
 */
public interface DataType<T> {

    /**
     * The SQL name of this type.
     */
    String getTypeName();

    /**
     * The Java type.
     */
    Class<T> getType();

    /**
     * Whether values of this type may be null.
     */
    boolean nullable();

    /**
     * This type, marked nullable or not null.
     */
    DataType<T> nullable(boolean nullable);
}
