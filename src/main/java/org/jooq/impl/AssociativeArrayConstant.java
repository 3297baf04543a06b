/*
 * Renders an associative array record as a parameter. Inline rendering produces a qualified
 * constructor call listing every entry as key => value. Any other rendering produces one ?
 * placeholder, and the whole record is then bound as its value. The index and value data types are
 * read once in the constructor and used to inline each key and value.
 */
package org.jooq.impl;

import java.util.Map;

import org.jooq.AssociativeArrayRecord;
import org.jooq.BindContext;
import org.jooq.Context;
import org.jooq.DataType;
import org.jooq.Pro;
import org.jooq.RenderContext;
import org.jooq.Schema;

@Pro
final class AssociativeArrayConstant<R extends AssociativeArrayRecord<?, ?>> extends AbstractParam<R> implements QOM.UNotYetImplemented {

    private final R                   array;
    private final DataType<?>         indexType;
    private final DataType<?>         baseType;

    AssociativeArrayConstant(R array) {
        super(array, array.getArrayType());

        this.array = array;
        this.baseType = array.getDataType();
        this.indexType = array.getIndexDataType();
    }

    final DataType<?> getBaseType() {
        return baseType;
    }

    @Override
    public final void accept(Context<?> ctx) {
        // Rendering contexts produce SQL text; every other context is cast to BindContext and
        // binds the record.
        if (ctx instanceof RenderContext)
            toSQL0((RenderContext) ctx);
        else
            bind0((BindContext) ctx);
    }

    final void toSQL0(RenderContext ctx) {
        if (isInline(ctx)) {
            Schema mapped = Tools.getMappedSchema(ctx, array.getSchema());

            // A mapped schema with an empty name is skipped, so no leading dot appears.
            if (mapped != null && !"".equals(mapped.getName()))
                ctx.visit(mapped).sql('.');

            if (array.getPackage() != null)
                ctx.visit(array.getPackage().getUnqualifiedName()).sql('.');

            ctx.literal(array.getName());

            // Render entries as key => value pairs
            ctx.sql('(');

            // The separator starts empty and becomes ", " after the first entry, so two entries
            // render as name(k1 => v1, k2 => v2) and an empty map as name(). Entry order follows
            // the map's entrySet iteration.
            String separator = "";
            for (Map.Entry<?, ?> entry : array.entrySet()) {
                ctx.sql(separator)
                   .visit(DSL.inline(entry.getKey(), indexType))
                   .sql(" => ")
                   .visit(DSL.inline(entry.getValue(), baseType));
                separator = ", ";
            }

            ctx.sql(')');
        }
        else
            ctx.sql('?');
    }

    /**
     * Binding passes the record itself, not its individual entries.
     */
    final void bind0(BindContext context) {
        context.bindValue(array, this);
    }
}
