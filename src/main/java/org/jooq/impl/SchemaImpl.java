/*
 * Wraps a schema name: getName returns the name's last part, and rendering visits the whole name.
 */
package org.jooq.impl;

import org.jooq.Context;
import org.jooq.Schema;

/**
 * A schema referenced by its name.
 */
final class SchemaImpl extends AbstractQueryPart implements Schema {

    final NameImpl name;

    SchemaImpl(NameImpl name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return name.last();
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.visit(name);
    }
}
