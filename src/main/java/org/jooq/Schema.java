package org.jooq;

/**
 * A schema.
 */
public interface Schema extends QueryPart {

    /**
     * The schema's unqualified name.
     */
    String getName();
}
