package org.jooq.impl;

import java.util.Collection;
import java.util.Map;

import org.jooq.Context;
import org.jooq.DataType;
import org.jooq.Field;
import org.jooq.Query;
import org.jooq.Schema;

/**
 * Helpers that query parts share.
 */
final class Tools {

    /**
     * Keys of a context's data.
     */
    enum DataKey {

        /**
         * The number of blocks that enclose the part being rendered.
         */
        DATA_BLOCK_NESTING
    }

    /**
     * Keys of a context's data whose values are objects.
     */
    enum DataExtendedKey {

        /**
         * The name of the routine whose body is being rendered.
         */
        DATA_TOP_SCOPE_ROUTINE_NAME
    }

    private Tools() {}

    /**
     * The type marked not null when every field is not null, else the type as given.
     */
    static final <T> DataType<T> allNotNull(DataType<T> type, Field<?>... fields) {
        // A null field counts as nullable; with no fields at all the type becomes not null.
        for (Field<?> field : fields)
            if (field == null || field.getDataType().nullable())
                return type;

        return type.nullable(false);
    }

    /**
     * The field, or an inline null of the given type where the field is <code>null</code>.
     */
    @SuppressWarnings("unchecked")
    static final <T> Field<T> nullSafeNotNull(Field<T> field, DataType<?> type) {
        // A null field gives an inline null typed by the given type, not by the field.
        return field == null ? (Field<T>) DSL.inline(null, type) : field;
    }

    /**
     * The field's type, or OTHER where the field is <code>null</code>.
     */
    static final <T> DataType<T> dataType(Field<T> field) {
        return dataType(SQLDataType.OTHER, field, false);
    }

    /**
     * The default type where the field is <code>null</code> or the default is preferred, else the
     * field's type.
     */
    @SuppressWarnings("unchecked")
    static final <T> DataType<T> dataType(DataType<?> defaultType, Field<T> field, boolean preferDefault) {
        // preferDefault wins even over a non-null field.
        return field == null || preferDefault ? (DataType<T>) defaultType : field.getDataType();
    }

    /**
     * Whether a collection is <code>null</code> or empty.
     */
    static final boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Run a runnable with the counter under a key of the data raised by one.
     */
    static final void increment(Map<Object, Object> data, Object key, Runnable runnable) {
        // A missing key starts at 0; a stored value that is not an Integer makes the cast throw.
        Integer old = (Integer) data.getOrDefault(key, 0);
        data.put(key, old + 1);

        try {
            runnable.run();
        }
        finally {
            // Restores the old count even when the runnable throws, so nesting 0 to 1 returns to
            // 0; the key then stays present with 0.
            data.put(key, old);
        }
    }

    /**
     * Write queries ahead of the statement being rendered, each followed by <code>;</code>.
     */
    static final void prependSQL(Context<?> ctx, Query... queries) {
        // Only a DefaultRenderContext has a prepended buffer; any other context gets nothing
        // written.
        if (ctx instanceof DefaultRenderContext)
            for (Query query : queries)
                ((DefaultRenderContext) ctx).prepended.append(ctx.dsl().render(query)).append("; ");
    }

    /**
     * The schema to render: the schema itself, as there is no schema mapping.
     */
    static final Schema getMappedSchema(Context<?> ctx, Schema schema) {
        return schema;
    }
}
