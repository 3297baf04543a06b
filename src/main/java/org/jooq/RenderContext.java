package org.jooq;

/**
 * A context that renders SQL.
 */
public interface RenderContext extends Context<RenderContext> {}
