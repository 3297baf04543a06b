package org.jooq.impl;

import java.util.Collection;

import org.jooq.Parameter;

/**
 * A routine's parameters, rendered as <code>a, b</code>.
 */
final class ParameterList extends QueryPartList<Parameter<?>> {

    ParameterList(Collection<? extends Parameter<?>> parameters) {
        // Rendering and separators are inherited from QueryPartList.
        super(parameters);
    }
}
