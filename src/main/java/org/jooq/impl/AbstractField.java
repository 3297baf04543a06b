/*
 * Keeps a field's name and data type, fixed at construction. The not-null check is a plain SQL
 * template whose {0} renders this field itself.
 */
package org.jooq.impl;

import org.jooq.Condition;
import org.jooq.DataType;
import org.jooq.Field;
import org.jooq.Name;

/**
 * The base of fields, with a name and a data type.
 */
abstract class AbstractField<T> extends AbstractQueryPart implements Field<T> {

    final Name        name;
    final DataType<T> type;

    AbstractField(Name name, DataType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public final DataType<T> getDataType() {
        return type;
    }

    @Override
    public final Condition isNotNull() {
        return DSL.condition("{0} is not null", this);
    }
}
