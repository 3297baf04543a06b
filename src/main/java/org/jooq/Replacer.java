package org.jooq;

import java.util.function.Function;

/**
 * A function from a query part to its replacement, used by {@link QueryPart#$replace(Replacer)}.
 */
@FunctionalInterface
public interface Replacer extends Function<QueryPart, QueryPart> {}
