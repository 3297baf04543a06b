/*
 * Ties one configuration to the parts it builds and renders: render hands the part to a fresh
 * render context, and the call, create procedure and drop procedure builders each receive this
 * same configuration, so the parts they produce later render and execute with its dialect and
 * connection.
 */
package org.jooq.impl;

import static org.jooq.impl.Keywords.K_DROP;
import static org.jooq.impl.Keywords.K_IF_EXISTS;
import static org.jooq.impl.Keywords.K_PROCEDURE;

import org.jooq.CallArgsStep;
import org.jooq.Configuration;
import org.jooq.Context;
import org.jooq.CreateProcedureParametersStep;
import org.jooq.DDLQuery;
import org.jooq.DSLContext;
import org.jooq.Name;
import org.jooq.QueryPart;

/**
 * Renders and executes query parts with a configuration.
 */
final class DefaultDSLContext implements DSLContext {

    final Configuration configuration;

    DefaultDSLContext(Configuration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final String render(QueryPart part) {
        // Passes false as the render context's inline flag.
        return DefaultRenderContext.render(configuration, false, part);
    }

    @Override
    public final CallArgsStep call(Name procedure) {
        return new Call(configuration, procedure);
    }

    @Override
    public final CreateProcedureParametersStep createProcedure(Name procedure) {
        return new CreateProcedureImpl(configuration, procedure, false);
    }

    @Override
    public final CreateProcedureParametersStep createOrReplaceProcedure(Name procedure) {
        // The true flag selects the or-replace form; createProcedure passes false for the plain
        // form.
        return new CreateProcedureImpl(configuration, procedure, true);
    }

    @Override
    public final DDLQuery dropProcedureIfExists(Name procedure) {
        return new AbstractDDLQuery(configuration) {
            @Override
            public void accept(Context<?> ctx) {
                // Tokens are joined by single spaces, e.g. a name with parts s and p renders as
                // drop procedure if exists s.p.
                ctx.visit(K_DROP).sql(' ').visit(K_PROCEDURE).sql(' ').visit(K_IF_EXISTS).sql(' ').visit(procedure);
            }
        };
    }
}
