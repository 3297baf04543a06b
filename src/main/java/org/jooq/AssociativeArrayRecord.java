package org.jooq;

import java.util.Map;

/**
 * A record used to represent associative array (index-by table) indexed values.
 *
 * @param <K> The index key type
 * @param <V> The value type
 */
@Pro
public interface AssociativeArrayRecord<K, V> extends Attachable, Map<K, V> {

    /**
     * The catalog that contains the associative array, if any.
     */
    Catalog getCatalog();

    /**
     * The schema that contains the associative array, if any.
     */
    Schema getSchema();

    /**
     * The package that contains the associative array, if any.
     */
    org.jooq.Package getPackage();

    /**
     * The name of the associative array.
     */
    String getName();

    /**
     * The value data type of the associative array.
     */
    DataType<V> getDataType();

    /**
     * The index key data type of the associative array.
     */
    DataType<K> getIndexDataType();

    /**
     * The data type of the associative array itself.
     */
    DataType<?> getArrayType();

    /**
     * Whether this associative array type is SQL usable or not.
     */
    boolean isSQLUsable();

}
