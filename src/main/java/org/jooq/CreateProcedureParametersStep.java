package org.jooq;

import java.util.Collection;

/**
 * The step of <code>CREATE PROCEDURE</code> that declares the parameters.
 */
public interface CreateProcedureParametersStep extends CreateProcedureCharacteristicsStep {

    /**
     * The procedure's parameters.
     */
    CreateProcedureCharacteristicsStep parameters(Parameter<?>... parameters);

    /**
     * The procedure's parameters.
     */
    CreateProcedureCharacteristicsStep parameters(Collection<? extends Parameter<?>> parameters);
}
