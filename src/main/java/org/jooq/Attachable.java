package org.jooq;

/**
 * An object that can be attached to a configuration.
 */
public interface Attachable {}
