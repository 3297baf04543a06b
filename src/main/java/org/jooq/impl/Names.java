/*
 * Holds shared name instances for functions and operators, each built once through DSL.name when
 * the class loads, so parts that render the same function reuse one instance instead of building a
 * name on every call.
 */
package org.jooq.impl;

import org.jooq.Name;

/**
 * The names of the functions and operators that query parts render.
 */
final class Names {

    /**
     * Each name has exactly one part, so it renders as one unqualified identifier with no dots
     * between parts.
     */
    static final Name N_BIT_LENGTH             = DSL.name("bit_length");
    static final Name N_BYTE_LENGTH            = DSL.name("byte_length");
    static final Name N_CHAR_LENGTH            = DSL.name("char_length");
    static final Name N_CONNECT_BY_ROOT        = DSL.name("connect_by_root");
    static final Name N_DATALENGTH             = DSL.name("datalength");
    static final Name N_LEN                    = DSL.name("len");
    static final Name N_LENGTH                 = DSL.name("length");
    static final Name N_LENGTHB                = DSL.name("lengthb");
    static final Name N_PLPGSQL                = DSL.name("plpgsql");
    /**
     * The spatial names are spelled in lowercase with an st_ prefix, though DSL documents the
     * functions as ST_AsText, ST_Centroid and so on.
     */
    static final Name N_ST_ASTEXT              = DSL.name("st_astext");
    static final Name N_ST_CENTROID            = DSL.name("st_centroid");
    static final Name N_ST_CONTAINS            = DSL.name("st_contains");
    static final Name N_ST_CROSSES             = DSL.name("st_crosses");
    static final Name N_ST_DIFFERENCE          = DSL.name("st_difference");
    static final Name N_ST_DISJOINT            = DSL.name("st_disjoint");
    static final Name N_ST_DISTANCE            = DSL.name("st_distance");
    static final Name N_ST_ENDPOINT            = DSL.name("st_endpoint");
    static final Name N_ST_INTERSECTION        = DSL.name("st_intersection");
    static final Name N_ST_INTERSECTS          = DSL.name("st_intersects");
    static final Name N_ST_ISCLOSED            = DSL.name("st_isclosed");
    static final Name N_ST_ISEMPTY             = DSL.name("st_isempty");
    static final Name N_ST_LENGTH              = DSL.name("st_length");
    static final Name N_ST_NUMGEOMETRIES       = DSL.name("st_numgeometries");
    /**
     * Two names differ only by a trailing s, st_numinteriorring and st_numinteriorrings; they are
     * separate constants, so each part picks the spelling it renders.
     */
    static final Name N_ST_NUMINTERIORRING     = DSL.name("st_numinteriorring");
    static final Name N_ST_NUMINTERIORRINGS    = DSL.name("st_numinteriorrings");
    static final Name N_ST_NUMPOINTS           = DSL.name("st_numpoints");
    static final Name N_ST_OVERLAPS            = DSL.name("st_overlaps");
    static final Name N_ST_POINTN              = DSL.name("st_pointn");
    static final Name N_ST_SRID                = DSL.name("st_srid");
    static final Name N_ST_STARTPOINT          = DSL.name("st_startpoint");
    static final Name N_ST_TOUCHES             = DSL.name("st_touches");
    static final Name N_ST_UNION               = DSL.name("st_union");
    static final Name N_ST_WITHIN              = DSL.name("st_within");
    static final Name N_UPDATING               = DSL.name("updating");

    /**
     * The private constructor keeps the class a holder of constants only.
     */
    private Names() {}
}
