package org.jooq;

/**
 * The entry point to render and execute queries with a {@link Configuration}.
 */
public interface DSLContext {

    /**
     * The SQL of a query part for this context's dialect, with bind values as <code>?</code>.
     */
    String render(QueryPart part);

    /**
     * A procedure call, executed on this context's connection.
     */
    CallArgsStep call(Name procedure);
}
