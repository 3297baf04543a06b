package org.jooq;

/**
 * A column expression.
 *
 * @param <T> The field's Java type
 */
public interface Field<T> extends QueryPart {

    /**
     * The field's data type.
     */
    DataType<T> getDataType();

    /**
     * The condition <code>this is not null</code>.
     */
    Condition isNotNull();
}
