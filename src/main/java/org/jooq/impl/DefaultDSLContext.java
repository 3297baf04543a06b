package org.jooq.impl;

import org.jooq.CallArgsStep;
import org.jooq.Configuration;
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
        return DefaultRenderContext.render(configuration, false, part);
    }

    @Override
    public final CallArgsStep call(Name procedure) {
        return new Call(configuration, procedure);
    }
}
