package org.jooq;

/**
 * The step of <code>CREATE PROCEDURE</code> that declares how the body accesses SQL data.
 */
public interface CreateProcedureCharacteristicsStep extends CreateProcedureAsStep {

    /**
     * <code>NO SQL</code>.
     */
    CreateProcedureAsStep noSQL();

    /**
     * <code>CONTAINS SQL</code>.
     */
    CreateProcedureAsStep containsSQL();

    /**
     * <code>READS SQL DATA</code>.
     */
    CreateProcedureAsStep readsSQLData();

    /**
     * <code>MODIFIES SQL DATA</code>.
     */
    CreateProcedureAsStep modifiesSQLData();
}
