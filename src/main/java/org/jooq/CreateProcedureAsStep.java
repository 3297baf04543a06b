package org.jooq;

import java.util.Collection;

/**
 * The step of <code>CREATE PROCEDURE</code> that gives the body.
 */
public interface CreateProcedureAsStep {

    /**
     * The body's statements.
     */
    DDLQuery as(Statement... body);

    /**
     * The body's statements.
     */
    DDLQuery as(Collection<? extends Statement> body);

    /**
     * The body.
     */
    DDLQuery as(Statement body);
}
