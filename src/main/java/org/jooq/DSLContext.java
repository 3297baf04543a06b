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

    /**
     * <code>create procedure</code>, executed on this context's connection.
     */
    CreateProcedureParametersStep createProcedure(Name procedure);

    /**
     * <code>create or replace procedure</code>, executed on this context's connection.
     */
    CreateProcedureParametersStep createOrReplaceProcedure(Name procedure);

    /**
     * <code>drop procedure if exists</code>, executed on this context's connection.
     */
    DDLQuery dropProcedureIfExists(Name procedure);
}
