package org.jooq;

/**
 * A catalog of schemas.
 */
public interface Catalog {}
