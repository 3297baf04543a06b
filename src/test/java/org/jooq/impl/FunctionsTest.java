/*
 * Checks how built-in function calls render in many dialects, including the JAVA dialect, which
 * renders the DSL calls that would rebuild a part. It also checks how null arguments become typed
 * nulls, and which data type and nullability a call's result takes from its arguments.
 * assertRenders is the shared helper, also used by CreateProcedureTest, that walks a flat array of
 * dialect, part and expected-text triples. The fields are column references with fixed types, and
 * the nullability assertions depend on which of them are declared not nullable.
 */
package org.jooq.impl;

import static org.jooq.Geometry.geometry;
import static org.jooq.SQLDialect.*;
import static org.jooq.impl.DSL.*;
import static org.jooq.impl.SQLDataType.GEOMETRY;
import static org.jooq.impl.SQLDataType.INTEGER;
import static org.jooq.impl.SQLDataType.VARCHAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.jooq.DataType;
import org.jooq.Field;
import org.jooq.Geometry;
import org.jooq.QueryPart;
import org.jooq.SQLDialect;
import org.junit.jupiter.api.Test;

class FunctionsTest {

    /**
     * g and h are declared not nullable, so calls on them alone can be checked for non-nullable
     * results.
     */
    static final Field<Geometry> g = field(name("g"), GEOMETRY.nullable(false));
    static final Field<Geometry> h = field(name("h"), GEOMETRY.nullable(false));
    /**
     * s keeps VARCHAR's default nullability, which the assertion on charLength(s) expects to be
     * nullable.
     */
    static final Field<String>   s = field(name("s"), VARCHAR);
    static final Field<Integer>  n = field(name("n"), INTEGER.nullable(false));

    /**
     * table must hold whole triples in dialect, part, expected order; a trailing partial triple
     * indexes past the end of the array, and an element of the wrong type fails its cast with
     * ClassCastException.
     */
    static void assertRenders(Object... table) {
        // Each step renders the part with a fresh context for that dialect and compares the exact
        // text. The failure message joins the dialect and the expected SQL, e.g. "ORACLE
        // g.Get_WKT()", so a failing row in a long table is easy to find.
        for (int i = 0; i < table.length; i += 3)
            assertEquals(table[i + 2], using((SQLDialect) table[i]).render((QueryPart) table[i + 1]), table[i] + " " + table[i + 2]);
    }

    @Test
    void spatialFunctionsPerDialect() {
        // The rows show the forms used: standard st_ function names, Oracle sdo_geom and sdo_util
        // calls (several with a tol argument), SQL Server method calls on the first argument, and
        // predicates wrapped in a comparison with 'TRUE' or 1. The same call can take different
        // shapes across versions, as POSTGRES_12 and SQLSERVER2016 appear beside the plain
        // dialects.
        assertRenders(
            POSTGRES, stAsText(g), "st_astext(g)",
            ORACLE, stAsText(g), "g.Get_WKT()",
            SQLSERVER2016, stAsText(g), "g.STAsText()",
            POSTGRES_12, stCentroid(g), "st_centroid(g)",
            ORACLE, stCentroid(g), "sdo_geom.sdo_centroid(g, tol => null)",
            SQLSERVER, stCentroid(g), "g.STCentroid()",
            POSTGRES, stContains(g, h), "st_contains(g, h)",
            ORACLE, stContains(g, h), "(st_contains(g, h) = 'TRUE')",
            SQLSERVER, stContains(g, h), "(g.STContains(h) = 1)",
            ORACLE, stCrosses(g, h), "st_crosses(g, h)",
            SQLSERVER, stCrosses(g, h), "(g.STCrosses(h) = 1)",
            POSTGRES, stDifference(g, h), "st_difference(g, h)",
            ORACLE, stDifference(g, h), "sdo_geom.sdo_difference(g, h, tol => null)",
            SQLSERVER, stDifference(g, h), "g.STDifference(h)",
            POSTGRES, stDisjoint(g, h), "st_disjoint(g, h)",
            SQLSERVER, stDisjoint(g, h), "(g.STDisjoint(h) = 1)",
            POSTGRES, stDistance(g, h), "st_distance(g, h)",
            ORACLE, stDistance(g, h), "sdo_geom.sdo_distance(g, h, tol => null)",
            SQLSERVER, stDistance(g, h), "g.STDistance(h)",
            POSTGRES, stEndPoint(g), "st_endpoint(g)",
            SQLSERVER, stEndPoint(g), "g.STEndPoint()",
            POSTGRES, stIntersection(g, h), "st_intersection(g, h)",
            ORACLE, stIntersection(g, h), "sdo_geom.sdo_intersection(g, h, tol => null)",
            SQLSERVER, stIntersection(g, h), "g.STIntersection(h)",
            POSTGRES, stIntersects(g, h), "st_intersects(g, h)",
            ORACLE, stIntersects(g, h), "sdo_geom.sdo_intersection(g, h, tol => null).sdo_gtype is not null",
            SQLSERVER, stIntersects(g, h), "(g.STIntersects(h) = 1)",
            POSTGRES, stIsClosed(g), "st_isclosed(g)",
            SQLSERVER, stIsClosed(g), "(g.STIsClosed() = 1)",
            POSTGRES, stIsEmpty(g), "st_isempty(g)",
            SQLSERVER, stIsEmpty(g), "(g.STIsEmpty() = 1)",
            POSTGRES, stLength(g), "st_length(g)",
            ORACLE, stLength(g), "sdo_geom.sdo_length(g, tol => null)",
            SQLSERVER, stLength(g), "g.STLength()",
            POSTGRES, stNumGeometries(g), "st_numgeometries(g)",
            ORACLE, stNumGeometries(g), "sdo_util.getnumelem(g)",
            SQLSERVER, stNumGeometries(g), "g.STNumGeometries()",
            POSTGRES, stNumInteriorRings(g), "st_numinteriorring(g)",
            MARIADB, stNumInteriorRings(g), "st_numinteriorrings(g)",
            ORACLE, stNumInteriorRings(g), "(select (nullif(count(*), 0) - 1) from table(sdo_util.extract_all(g)))",
            SQLSERVER, stNumInteriorRings(g), "g.STNumInteriorRing()",
            ORACLE, stNumPoints(g), "st_numpoints(g)",
            SQLSERVER, stNumPoints(g), "g.STNumPoints()",
            POSTGRES, stOverlaps(g, h), "st_overlaps(g, h)",
            ORACLE, stOverlaps(g, h), "(st_overlaps(g, h) = 'TRUE')",
            SQLSERVER, stOverlaps(g, h), "(g.STOverlaps(h) = 1)",
            POSTGRES, stPointN(g, n), "st_pointn(g, n)",
            SQLSERVER, stPointN(g, n), "g.STPointN(n)",
            POSTGRES, stSrid(g), "st_srid(g)",
            ORACLE, stSrid(g), "g.sdo_srid",
            SQLSERVER, stSrid(g), "g.STSrid",
            POSTGRES, stStartPoint(g), "st_startpoint(g)",
            SQLSERVER, stStartPoint(g), "g.STStartPoint()",
            POSTGRES, stTouches(g, h), "st_touches(g, h)",
            ORACLE, stTouches(g, h), "(st_touch(g, h) = 'TRUE')",
            SQLSERVER, stTouches(g, h), "(g.STTouches(h) = 1)",
            POSTGRES, stUnion(g, h), "st_union(g, h)",
            COCKROACHDB, stUnion(g, h), "(select st_union(v) from (values (g), (h)) as t (v))",
            ORACLE, stUnion(g, h), "sdo_geom.sdo_union(g, h, tol => null)",
            SQLSERVER, stUnion(g, h), "g.STUnion(h)",
            POSTGRES, stWithin(g, h), "st_within(g, h)",
            ORACLE, stWithin(g, h), "(sdo_inside(g, h) = 'TRUE')",
            SQLSERVER, stWithin(g, h), "(g.STWithin(h) = 1)"
        );
    }

    @Test
    void lengthsConnectByRootAndUpdatingPerDialect() {
        // Where a dialect renders no bit_length, the bit length is 8 times a byte or character
        // length function; for ORACLE this is (8 * lengthb(s)). The last two rows show an inline
        // value rendered as a literal with its quote doubled, while val becomes a bind
        // placeholder.
        assertRenders(
            POSTGRES, bitLength(s), "bit_length(s)",
            ASE, bitLength(s), "(8 * datalength(s))",
            SQLSERVER, bitLength(s), "(8 * len(s))",
            BIGQUERY, bitLength(s), "(8 * byte_length(s))",
            ORACLE, bitLength(s), "(8 * lengthb(s))",
            SQLITE, bitLength(s), "(8 * length(s))",
            POSTGRES, charLength(s), "char_length(s)",
            SQLDATAWAREHOUSE, charLength(s), "len(s)",
            ORACLE, charLength(s), "length(s)",
            ORACLE, connectByRoot(s), "connect_by_root s",
            ORACLE, updating(), "updating",
            POSTGRES, bitLength(inline("it's")), "bit_length('it''s')",
            POSTGRES, bitLength(val("it's")), "bit_length(?)"
        );
    }

    @Test
    void javaRendersTheCallsThatBuildThePart() {
        // JAVA output is the DSL code that builds the part: a null argument appears as
        // inline(null), a geometry value as Geometry.geometry(...), and a quote inside a string
        // value is escaped with a backslash, as the expected text for val("a\"b") shows.
        assertRenders(
            JAVA, stAsText(stCentroid(val(geometry("POINT (1 1)")))), "stAsText(stCentroid(val(Geometry.geometry(\"POINT (1 1)\"))))",
            JAVA, stContains(g, null), "stContains(g, inline(null))",
            JAVA, stPointN(g, inline(2)), "stPointN(g, inline(2))",
            JAVA, charLength(val("a\"b")), "charLength(val(\"a\\\"b\"))",
            JAVA, bitLength(s), "bitLength(s)",
            JAVA, connectByRoot(s), "connectByRoot(s)",
            JAVA, updating(), "updating()"
        );
    }

    @Test
    void nullArgumentsRenderAsTypedNulls() {
        // A null argument becomes a typed null, which renders as the keyword null in place; on SQL
        // Server the method-call form therefore reads null.STWithin(h).
        assertRenders(
            POSTGRES, stAsText(null), "st_astext(null)",
            SQLSERVER, stWithin(null, h), "(null.STWithin(h) = 1)",
            POSTGRES, bitLength(null), "bit_length(null)"
        );
        // The casts reach the stored arguments; although null was passed, the value is typed
        // geometry and the position integer.
        assertEquals("geometry", ((StAsText) stAsText(null)).$value().getDataType().getTypeName());
        assertEquals("integer", ((StPointN<?>) stPointN(g, null)).$position().getDataType().getTypeName());
        // stEndPoint(null) takes its result type from that typed null, so the result is geometry.
        assertEquals("geometry", stEndPoint(null).getDataType().getTypeName());
    }

    @Test
    void resultTypesFollowTheArguments() {
        // A custom geography type with the Geometry Java class shows which argument a result type
        // follows.
        DataType<Geometry> geography = new DefaultDataType<>("geography", Geometry.class, false);
        Field<Geometry> geo = field(name("geo"), geography);

        // stPointN and stUnion follow the first argument: stUnion(geo, g) is geography, but
        // stUnion(g, geo) is geometry. stDistance gives Double even with a geography argument.
        assertEquals("geography", stPointN(geo, n).getDataType().getTypeName());
        assertEquals("geography", stUnion(geo, g).getDataType().getTypeName());
        assertEquals("geometry", stUnion(g, geo).getDataType().getTypeName());
        assertEquals(Double.class, stDistance(g, geo).getDataType().getType());
        assertEquals(String.class, connectByRoot(s).getDataType().getType());

        // In these cases a result is not nullable when each argument is a not-nullable column or
        // an inline non-null value. A null argument, or a nullable column like x or s, makes the
        // result nullable.
        assertFalse(stPointN(geo, n).getDataType().nullable());
        assertFalse(stDistance(g, h).getDataType().nullable());
        assertTrue(stDistance(g, null).getDataType().nullable());
        assertTrue(stLength(field(name("x"), GEOMETRY)).getDataType().nullable());
        assertFalse(bitLength(inline("a")).getDataType().nullable());
        assertTrue(charLength(s).getDataType().nullable());
    }
}
