package org.jooq;

/**
 * A package of routines and types.
 */
public interface Package {

    /**
     * The package's unqualified name.
     */
    Name getUnqualifiedName();
}
