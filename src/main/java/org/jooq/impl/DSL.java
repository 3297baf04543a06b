package org.jooq.impl;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collection;

import org.jooq.AssociativeArrayRecord;
import org.jooq.CallArgsStep;
import org.jooq.Condition;
import org.jooq.CreateProcedureParametersStep;
import org.jooq.DSLContext;
import org.jooq.DataType;
import org.jooq.Field;
import org.jooq.Geometry;
import org.jooq.Name;
import org.jooq.Parameter;
import org.jooq.QueryPart;
import org.jooq.Record;
import org.jooq.Row;
import org.jooq.SQLDialect;
import org.jooq.Schema;
import org.jooq.Select;
import org.jooq.Spatial;
import org.jooq.Statement;
import org.jooq.Table;

/**
 * The static entry points that build query parts.
 */
public class DSL {

    /**
     * Protected rather than private, so the class can be subclassed but not instantiated directly.
     */
    protected DSL() {}

    // -------------------------------------------------------------------------
    // XXX: Contexts
    // -------------------------------------------------------------------------

    /**
     * A context that renders for a dialect, without a connection.
     */
    public static DSLContext using(SQLDialect dialect) {
        // A null connection gives a context that can render but has nothing to execute on.
        return using(null, dialect);
    }

    /**
     * A context that renders for a dialect and executes on a JDBC connection.
     */
    public static DSLContext using(Connection connection, SQLDialect dialect) {
        return new DefaultDSLContext(new DefaultConfiguration(dialect, connection));
    }

    // -------------------------------------------------------------------------
    // XXX: Values, names and plain SQL
    // -------------------------------------------------------------------------

    /**
     * A bind value, typed by its Java class; not null unless it is <code>null</code>. An
     * associative array record is bound as one value.
     */
    public static <T> Field<T> val(T value) {
        // Not inlined: outside an associative array record, the value goes to a bind parameter.
        return value(value, false);
    }

    /**
     * An inline value, typed by its Java class; not null unless it is <code>null</code>. An
     * associative array record renders as <code>s.pkg.name(1 => 'a', 2 => 'b')</code>.
     */
    public static <T> Field<T> inline(T value) {
        return value(value, true);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static <T> Field<T> value(T value, boolean inline) {
        // An associative array record gets its own constant class. Any other value is typed from
        // its Java class, and that type is nullable only when the value itself is null.
        AbstractParam<T> result = value instanceof AssociativeArrayRecord
            ? new AssociativeArrayConstant((AssociativeArrayRecord) value)
            : new Val<>(value, SQLDataType.forValue(value).nullable(value == null), inline);

        // The associative array constant's constructor takes no inline flag, so the flag is set
        // here for both kinds.
        result.inline = inline;
        return result;
    }

    /**
     * An inline value of a type.
     */
    @SuppressWarnings("unchecked")
    public static <T> Field<T> inline(Object value, DataType<T> type) {
        // The cast is unchecked. A value that does not match the type is accepted here and fails
        // only later, if it fails at all.
        return new Val<>((T) value, type, true);
    }

    /**
     * A name, qualified by its earlier parts.
     */
    public static Name name(String... parts) {
        // The array is kept as given, not copied. With no parts, the name renders nothing.
        return new NameImpl(parts);
    }

    /**
     * A field referenced by its name.
     */
    public static Field<Object> field(Name name) {
        // The type is unknown, so the field is typed as OTHER.
        return field(name, SQLDataType.OTHER);
    }

    /**
     * A typed field referenced by its name.
     */
    public static <T> Field<T> field(Name name, DataType<T> type) {
        return new QualifiedField<>(name, type);
    }

    /**
     * A plain SQL field, whose <code>{0}</code>, <code>{1}</code>, ... render the given parts.
     */
    public static Field<Object> field(String sql, QueryPart... parts) {
        return field(sql, SQLDataType.OTHER, parts);
    }

    /**
     * A typed plain SQL field, whose <code>{0}</code>, <code>{1}</code>, ... render the given parts.
     */
    public static <T> Field<T> field(String sql, DataType<T> type, QueryPart... parts) {
        return new SQLField<>(sql, type, parts);
    }

    /**
     * A plain SQL condition, whose <code>{0}</code>, <code>{1}</code>, ... render the given parts.
     */
    public static Condition condition(String sql, QueryPart... parts) {
        return new SQLCondition(sql, parts);
    }

    /**
     * A boolean field as a condition.
     */
    public static Condition condition(Field<Boolean> field) {
        return new FieldCondition(field);
    }

    /**
     * A function call: <code>name(a, b)</code>.
     */
    public static <T> Field<T> function(Name name, DataType<T> type, Field<?>... arguments) {
        return new Function<>(name, type, arguments);
    }

    /**
     * <code>count(*)</code>.
     */
    public static Field<Integer> count() {
        // Plain SQL with no parts, so nothing is bound.
        return field("count(*)", SQLDataType.INTEGER);
    }

    /**
     * The inline value <code>1</code>.
     */
    public static Field<Integer> one() {
        // Inline, so it renders as the literal 1 and takes no bind parameter.
        return inline(1);
    }

    /**
     * The inline value <code>0</code>.
     */
    public static Field<Integer> zero() {
        return inline(0);
    }

    /**
     * <code>nullif(a, b)</code>: null where a equals b, else a.
     */
    public static <T> Field<T> nullif(Field<T> a, Field<T> b) {
        // The result is nullable even when a is not, because nullif yields null whenever a equals
        // b.
        return function(name("nullif"), a.getDataType().nullable(true), a, b);
    }

    /**
     * A schema referenced by its name.
     */
    public static Schema schema(Name name) {
        // Only a Name built by name() can be passed. Any other Name implementation fails the cast
        // with a ClassCastException.
        return new SchemaImpl((NameImpl) name);
    }

    // -------------------------------------------------------------------------
    // XXX: Selects, rows and tables
    // -------------------------------------------------------------------------

    /**
     * <code>select a, b</code>.
     */
    public static Select select(Field<?>... fields) {
        return new SelectImpl(fields);
    }

    /**
     * A scalar subquery: <code>(select ..)</code>.
     */
    public static Field<Object> field(Select select) {
        // The select is part {0}, so it renders inside the parentheses as a scalar subquery.
        return field("({0})", select);
    }

    /**
     * A row value expression: <code>(a, b)</code>.
     */
    public static Row row(Field<?>... fields) {
        return new RowImpl(fields);
    }

    /**
     * A derived table of rows: <code>(values (a), (b))</code>.
     */
    public static Table<Record> values(Row... rows) {
        return new Values(rows, null, new String[0]);
    }

    // -------------------------------------------------------------------------
    // XXX: Statements
    // -------------------------------------------------------------------------

    /**
     * A procedure call, without a connection to execute it on.
     */
    public static CallArgsStep call(Name procedure) {
        // The call is built against the DEFAULT dialect with no connection. To execute it, use a
        // DSLContext that has one.
        return using(SQLDialect.DEFAULT).call(procedure);
    }

    /**
     * A block: <code>begin s1; s2; end;</code>.
     */
    public static Statement begin(Statement... statements) {
        // Arrays.asList is a view of the varargs array, so later changes to that array show up in
        // the block. The true flag renders begin and end.
        return new BlockImpl(Arrays.asList(statements), true);
    }

    /**
     * Statements without a block: <code>s1; s2;</code>.
     */
    public static Statement statements(Statement... statements) {
        return statements(Arrays.asList(statements));
    }

    /**
     * Statements without a block: <code>s1; s2;</code>.
     */
    public static Statement statements(Collection<? extends Statement> statements) {
        // The false flag means no begin and end: the statements render one after another.
        return new BlockImpl(statements, false);
    }

    /**
     * A plain SQL statement.
     */
    public static Statement statement(String sql) {
        // The SQL is written verbatim. There are no placeholders, and nothing is bound.
        return CustomStatement.of(ctx -> ctx.sql(sql));
    }

    /**
     * <code>create procedure</code>, without a connection to execute it on.
     */
    public static CreateProcedureParametersStep createProcedure(Name procedure) {
        return using(SQLDialect.DEFAULT).createProcedure(procedure);
    }

    /**
     * <code>create or replace procedure</code>, without a connection to execute it on.
     */
    public static CreateProcedureParametersStep createOrReplaceProcedure(Name procedure) {
        return using(SQLDialect.DEFAULT).createOrReplaceProcedure(procedure);
    }

    /**
     * An <code>in</code> parameter.
     */
    public static <T> Parameter<T> in(String name, DataType<T> type) {
        // The name is a single unqualified part.
        return new ParameterImpl<>(Keywords.K_IN, name(name), type);
    }

    /**
     * An <code>out</code> parameter.
     */
    public static <T> Parameter<T> out(String name, DataType<T> type) {
        return new ParameterImpl<>(Keywords.K_OUT, name(name), type);
    }

    /**
     * An <code>inout</code> parameter.
     */
    public static <T> Parameter<T> inOut(String name, DataType<T> type) {
        return new ParameterImpl<>(Keywords.K_INOUT, name(name), type);
    }

    // -------------------------------------------------------------------------
    // XXX: Functions
    // -------------------------------------------------------------------------

    /**
     * The <code>ST_AsText</code> function.
     */
    public static Field<String> stAsText(Field<? extends Spatial> value) {
        return new StAsText(value);
    }

    /**
     * The <code>ST_Centroid</code> function.
     */
    public static Field<Geometry> stCentroid(Field<Geometry> value) {
        return new StCentroid(value);
    }

    /**
     * The <code>ST_Contains</code> function.
     */
    public static <T extends Spatial> Condition stContains(Field<T> arg1, Field<T> arg2) {
        // Both arguments share T, so a geometry cannot be tested against a geography.
        return new StContains<>(arg1, arg2);
    }

    /**
     * The <code>ST_Crosses</code> function.
     */
    public static Condition stCrosses(Field<Geometry> arg1, Field<Geometry> arg2) {
        // Only geometries are accepted here, unlike the generic spatial predicates.
        return new StCrosses(arg1, arg2);
    }

    /**
     * The <code>ST_Difference</code> function.
     */
    public static <T extends Spatial> Field<T> stDifference(Field<T> arg1, Field<T> arg2) {
        return new StDifference<>(arg1, arg2);
    }

    /**
     * The <code>ST_Disjoint</code> function.
     */
    public static <T extends Spatial> Condition stDisjoint(Field<T> arg1, Field<T> arg2) {
        return new StDisjoint<>(arg1, arg2);
    }

    /**
     * The <code>ST_Distance</code> function.
     */
    public static <T extends Spatial> Field<Double> stDistance(Field<T> arg1, Field<T> arg2) {
        // The distance is a Double whichever spatial type the arguments have.
        return new StDistance<>(arg1, arg2);
    }

    /**
     * The <code>ST_EndPoint</code> function.
     */
    public static <T extends Spatial> Field<T> stEndPoint(Field<T> value) {
        return new StEndPoint<>(value);
    }

    /**
     * The <code>ST_Intersection</code> function.
     */
    public static <T extends Spatial> Field<T> stIntersection(Field<T> arg1, Field<T> arg2) {
        return new StIntersection<>(arg1, arg2);
    }

    /**
     * The <code>ST_Intersects</code> function.
     */
    public static <T extends Spatial> Condition stIntersects(Field<T> arg1, Field<T> arg2) {
        return new StIntersects<>(arg1, arg2);
    }

    /**
     * The <code>ST_IsClosed</code> function.
     */
    public static Condition stIsClosed(Field<? extends Spatial> value) {
        return new StIsClosed(value);
    }

    /**
     * The <code>ST_IsEmpty</code> function.
     */
    public static Condition stIsEmpty(Field<? extends Spatial> value) {
        return new StIsEmpty(value);
    }

    /**
     * The <code>ST_Length</code> function.
     */
    public static Field<Double> stLength(Field<? extends Spatial> value) {
        return new StLength(value);
    }

    /**
     * The <code>ST_NumGeometries</code> function.
     */
    public static Field<Integer> stNumGeometries(Field<? extends Spatial> value) {
        return new StNumGeometries(value);
    }

    /**
     * The <code>ST_NumInteriorRings</code> function.
     */
    public static Field<Integer> stNumInteriorRings(Field<Geometry> value) {
        return new StNumInteriorRings(value);
    }

    /**
     * The <code>ST_NumPoints</code> function.
     */
    public static Field<Integer> stNumPoints(Field<? extends Spatial> value) {
        return new StNumPoints(value);
    }

    /**
     * The <code>ST_Overlaps</code> function.
     */
    public static <T extends Spatial> Condition stOverlaps(Field<T> arg1, Field<T> arg2) {
        return new StOverlaps<>(arg1, arg2);
    }

    /**
     * The <code>ST_PointN</code> function.
     */
    public static <T extends Spatial> Field<T> stPointN(Field<T> value, Field<? extends Number> position) {
        // The position may be a field of any numeric type.
        return new StPointN<>(value, position);
    }

    /**
     * The <code>ST_Srid</code> function.
     */
    public static Field<Integer> stSrid(Field<? extends Spatial> value) {
        // The SRID is an Integer for every spatial type.
        return new StSrid(value);
    }

    /**
     * The <code>ST_StartPoint</code> function.
     */
    public static <T extends Spatial> Field<T> stStartPoint(Field<T> value) {
        return new StStartPoint<>(value);
    }

    /**
     * The <code>ST_Touches</code> function.
     */
    public static <T extends Spatial> Condition stTouches(Field<T> arg1, Field<T> arg2) {
        return new StTouches<>(arg1, arg2);
    }

    /**
     * The <code>ST_Union</code> function.
     */
    public static <T extends Spatial> Field<T> stUnion(Field<T> arg1, Field<T> arg2) {
        return new StUnion<>(arg1, arg2);
    }

    /**
     * The <code>ST_Within</code> function.
     */
    public static <T extends Spatial> Condition stWithin(Field<T> arg1, Field<T> arg2) {
        return new StWithin<>(arg1, arg2);
    }

    /**
     * The <code>BIT_LENGTH</code> function.
     */
    public static Field<Integer> bitLength(Field<String> string) {
        return new BitLength(string);
    }

    /**
     * The <code>CHAR_LENGTH</code> function.
     */
    public static Field<Integer> charLength(Field<String> string) {
        return new CharLength(string);
    }

    /**
     * The <code>CONNECT_BY_ROOT</code> operator.
     */
    public static <T> Field<T> connectByRoot(Field<T> field) {
        return new ConnectByRoot<>(field);
    }

    /**
     * The <code>UPDATING</code> predicate.
     */
    public static Condition updating() {
        // Takes no arguments, so it renders the same in every context.
        return new Updating();
    }
}
