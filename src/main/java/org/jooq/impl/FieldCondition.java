package org.jooq.impl;

import org.jooq.Context;
import org.jooq.Field;

/**
 * A boolean field used as a condition. SQL Server has bits instead of booleans, compared to 1.
 */
final class FieldCondition extends AbstractCondition {

    final Field<Boolean> field;

    FieldCondition(Field<Boolean> field) {
        this.field = field;
    }

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case SQLSERVER:
                // Renders as (flag = 1), because the field holds a bit rather than a boolean.
                ctx.sql('(').visit(field).sql(" = 1)");
                break;

            default:
                ctx.visit(field);
                break;
        }
    }
}
