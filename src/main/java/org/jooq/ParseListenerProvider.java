package org.jooq;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link ParseListener} provider.
 */
@FunctionalInterface
@Pro
public interface ParseListenerProvider {

    /**
     * Provide a {@link ParseListener}.
     *
     * @return A parse listener. This operation must not return <code>null</code>
     */
    @NotNull
    ParseListener provide();
}
