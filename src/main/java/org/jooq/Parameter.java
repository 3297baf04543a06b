package org.jooq;

/**
 * A routine parameter: <code>in a integer</code> in a declaration, else a field named
 * <code>a</code>.
 *
 * @param <T> The parameter's Java type
 */
public interface Parameter<T> extends Field<T> {}
