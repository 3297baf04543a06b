/*
 * Defines the query object model: one interface per node, each with dollar-prefixed accessors and
 * same-named methods that take a new value and return a node of the same type, plus helpers the
 * nodes share. The replace overloads replace a node's components, rebuild the node only if one of
 * them is no longer the same instance, then apply the replacer to the result, so an untouched node
 * keeps its identity. traverse walks a part and its non-null children with one caching traverser,
 * calling before, recurse and after in that order and stopping once abort holds. unmodifiable
 * wraps a list as a read-only list that is also a query part.
 */
package org.jooq.impl;

import java.util.Collections;
import java.util.List;

import org.jooq.Condition;
import org.jooq.DDLQuery;
import org.jooq.Field;
import org.jooq.Function1;
import org.jooq.Function2;
import org.jooq.Function5;
import org.jooq.Geometry;
import org.jooq.Name;
import org.jooq.Parameter;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.RowCountQuery;
import org.jooq.Spatial;
import org.jooq.Statement;
import org.jooq.Traverser;

/**
 * The query object model: an interface per node, and the replace and traverse that the nodes
 * share.
 */
public final class QOM {

    /**
     * The private constructor keeps the class a holder of nested types and static helpers.
     */
    private QOM() {}

    // -------------------------------------------------------------------------
    // XXX: Nodes
    // -------------------------------------------------------------------------

    /**
     * The <code>StAsText</code> node.
     */
    public interface StAsText extends Field<String> {
        /**
         * Accessors take no argument and return the component; the one-argument overload below
         * takes a new component and returns a node of the same type, a pattern every node with
         * components here follows.
         */
        Field<? extends Spatial> $value();
        StAsText $value(Field<? extends Spatial> newValue);
    }

    /**
     * The <code>StCentroid</code> node.
     */
    public interface StCentroid extends Field<Geometry> {
        Field<Geometry> $value();
        StCentroid $value(Field<Geometry> newValue);
    }

    /**
     * The <code>StContains</code> node.
     */
    public interface StContains<T extends Spatial> extends Condition {
        /**
         * Both arguments share the type parameter T, so the two operands must have the same
         * spatial type.
         */
        Field<T> $arg1();
        Field<T> $arg2();
        StContains<T> $arg1(Field<T> newValue);
        StContains<T> $arg2(Field<T> newValue);
    }

    /**
     * The <code>StCrosses</code> node.
     */
    public interface StCrosses extends Condition {
        /**
         * Unlike most two-argument spatial nodes, both operands are fixed to Geometry rather than
         * a type parameter.
         */
        Field<Geometry> $arg1();
        Field<Geometry> $arg2();
        StCrosses $arg1(Field<Geometry> newValue);
        StCrosses $arg2(Field<Geometry> newValue);
    }

    /**
     * The <code>StDifference</code> node.
     */
    public interface StDifference<T extends Spatial> extends Field<T> {
        Field<T> $arg1();
        Field<T> $arg2();
        StDifference<T> $arg1(Field<T> newValue);
        StDifference<T> $arg2(Field<T> newValue);
    }

    /**
     * The <code>StDisjoint</code> node.
     */
    public interface StDisjoint<T extends Spatial> extends Condition {
        Field<T> $arg1();
        Field<T> $arg2();
        StDisjoint<T> $arg1(Field<T> newValue);
        StDisjoint<T> $arg2(Field<T> newValue);
    }

    /**
     * The <code>StDistance</code> node.
     */
    public interface StDistance<T extends Spatial> extends Field<Double> {
        /**
         * The operands share T while the node itself is a Double field, so the result type does
         * not follow the operand type.
         */
        Field<T> $arg1();
        Field<T> $arg2();
        StDistance<T> $arg1(Field<T> newValue);
        StDistance<T> $arg2(Field<T> newValue);
    }

    /**
     * The <code>StEndPoint</code> node.
     */
    public interface StEndPoint<T extends Spatial> extends Field<T> {
        Field<T> $value();
        StEndPoint<T> $value(Field<T> newValue);
    }

    /**
     * The <code>StIntersection</code> node.
     */
    public interface StIntersection<T extends Spatial> extends Field<T> {
        Field<T> $arg1();
        Field<T> $arg2();
        StIntersection<T> $arg1(Field<T> newValue);
        StIntersection<T> $arg2(Field<T> newValue);
    }

    /**
     * The <code>StIntersects</code> node.
     */
    public interface StIntersects<T extends Spatial> extends Condition {
        Field<T> $arg1();
        Field<T> $arg2();
        StIntersects<T> $arg1(Field<T> newValue);
        StIntersects<T> $arg2(Field<T> newValue);
    }

    /**
     * The <code>StIsClosed</code> node.
     */
    public interface StIsClosed extends Condition {
        /**
         * The wildcard accepts a field of any spatial type, and the setter takes any such field,
         * not only the current one's type.
         */
        Field<? extends Spatial> $value();
        StIsClosed $value(Field<? extends Spatial> newValue);
    }

    /**
     * The <code>StIsEmpty</code> node.
     */
    public interface StIsEmpty extends Condition {
        Field<? extends Spatial> $value();
        StIsEmpty $value(Field<? extends Spatial> newValue);
    }

    /**
     * The <code>StLength</code> node.
     */
    public interface StLength extends Field<Double> {
        Field<? extends Spatial> $value();
        StLength $value(Field<? extends Spatial> newValue);
    }

    /**
     * The <code>StNumGeometries</code> node.
     */
    public interface StNumGeometries extends Field<Integer> {
        Field<? extends Spatial> $value();
        StNumGeometries $value(Field<? extends Spatial> newValue);
    }

    /**
     * The <code>StNumInteriorRings</code> node.
     */
    public interface StNumInteriorRings extends Field<Integer> {
        /**
         * Restricted to Geometry, unlike the other single-value counting nodes, which accept any
         * spatial type.
         */
        Field<Geometry> $value();
        StNumInteriorRings $value(Field<Geometry> newValue);
    }

    /**
     * The <code>StNumPoints</code> node.
     */
    public interface StNumPoints extends Field<Integer> {
        Field<? extends Spatial> $value();
        StNumPoints $value(Field<? extends Spatial> newValue);
    }

    /**
     * The <code>StOverlaps</code> node.
     */
    public interface StOverlaps<T extends Spatial> extends Condition {
        Field<T> $arg1();
        Field<T> $arg2();
        StOverlaps<T> $arg1(Field<T> newValue);
        StOverlaps<T> $arg2(Field<T> newValue);
    }

    /**
     * The <code>StPointN</code> node.
     */
    public interface StPointN<T extends Spatial> extends Field<T> {
        Field<T> $value();
        /**
         * The position accepts a field of any numeric type, independent of T.
         */
        Field<? extends Number> $position();
        StPointN<T> $value(Field<T> newValue);
        StPointN<T> $position(Field<? extends Number> newValue);
    }

    /**
     * The <code>StSrid</code> node.
     */
    public interface StSrid extends Field<Integer> {
        Field<? extends Spatial> $value();
        StSrid $value(Field<? extends Spatial> newValue);
    }

    /**
     * The <code>StStartPoint</code> node.
     */
    public interface StStartPoint<T extends Spatial> extends Field<T> {
        Field<T> $value();
        StStartPoint<T> $value(Field<T> newValue);
    }

    /**
     * The <code>StTouches</code> node.
     */
    public interface StTouches<T extends Spatial> extends Condition {
        Field<T> $arg1();
        Field<T> $arg2();
        StTouches<T> $arg1(Field<T> newValue);
        StTouches<T> $arg2(Field<T> newValue);
    }

    /**
     * The <code>StUnion</code> node.
     */
    public interface StUnion<T extends Spatial> extends Field<T> {
        Field<T> $arg1();
        Field<T> $arg2();
        StUnion<T> $arg1(Field<T> newValue);
        StUnion<T> $arg2(Field<T> newValue);
    }

    /**
     * The <code>StWithin</code> node.
     */
    public interface StWithin<T extends Spatial> extends Condition {
        Field<T> $arg1();
        Field<T> $arg2();
        StWithin<T> $arg1(Field<T> newValue);
        StWithin<T> $arg2(Field<T> newValue);
    }

    /**
     * The <code>BitLength</code> node.
     */
    public interface BitLength extends Field<Integer> {
        Field<String> $string();
        BitLength $string(Field<String> newValue);
    }

    /**
     * The <code>CharLength</code> node.
     */
    public interface CharLength extends Field<Integer> {
        Field<String> $string();
        CharLength $string(Field<String> newValue);
    }

    /**
     * The <code>ConnectByRoot</code> node.
     */
    public interface ConnectByRoot<T> extends Field<T> {
        /**
         * T has no bound here, so the node applies to a field of any type, not only spatial ones.
         */
        Field<T> $field();
        ConnectByRoot<T> $field(Field<T> newValue);
    }

    /**
     * The <code>Updating</code> node.
     */
    public interface Updating extends Condition {}

    /**
     * The <code>Call</code> node.
     */
    public interface Call extends RowCountQuery {
        Name $procedure();
        /**
         * Exposed as an UnmodifiableList, the read-only query-part list type declared below.
         */
        UnmodifiableList<? extends Field<?>> $args();
        Call $procedure(Name newValue);
        Call $args(UnmodifiableList<? extends Field<?>> newValue);
    }

    /**
     * The <code>CreateProcedure</code> node.
     */
    public interface CreateProcedure extends DDLQuery {
        Name $procedure();
        /**
         * A plain boolean component, so replace passes it through unchanged and it can never
         * trigger a rebuild on its own.
         */
        boolean $orReplace();
        UnmodifiableList<? extends Parameter<?>> $parameters();
        SQLDataAccess $sqlDataAccess();
        Statement $body();
        CreateProcedure $procedure(Name newValue);
        CreateProcedure $orReplace(boolean newValue);
        CreateProcedure $parameters(UnmodifiableList<? extends Parameter<?>> newValue);
        CreateProcedure $sqlDataAccess(SQLDataAccess newValue);
        CreateProcedure $body(Statement newValue);
    }
    /**
     * How a routine's body accesses SQL data.
     */
    public enum SQLDataAccess {
        /**
         * Four levels of SQL data access a routine body can declare; as an enum value the setting
         * passes through replace unchanged.
         */
        NO_SQL,
        CONTAINS_SQL,
        READS_SQL_DATA,
        MODIFIES_SQL_DATA
    }

    // -------------------------------------------------------------------------
    // XXX: Helpers
    // -------------------------------------------------------------------------

    /**
     * A node that the model does not describe yet.
     */
    public interface UNotYetImplemented {}

    /**
     * A read-only list that is a query part.
     */
    public interface UnmodifiableList<Q extends QueryPart> extends QueryPart, List<Q> {}

    /**
     * Passes the list through Collections.unmodifiableList before the view receives it, so the
     * view is built over a list whose mutating methods throw UnsupportedOperationException.
     */
    private static final class UnmodifiableQueryPartList<Q extends QueryPart> extends QueryPartListView<Q> implements UnmodifiableList<Q> {
        UnmodifiableQueryPartList(List<Q> list) {
            super(Collections.unmodifiableList(list));
        }
    }

    /**
     * The only way to build the read-only list from outside the class, since the implementing
     * class is private.
     */
    static final <Q extends QueryPart> UnmodifiableList<Q> unmodifiable(List<Q> list) {
        return new UnmodifiableQueryPartList<>(list);
    }

    /**
     * Each value that is a query part is replaced first. If one changed, the constructor builds a
     * new part from the new values. The replacer is then applied to the resulting part.
     */
    static final <Q1> QueryPart replace(
        QueryPart part,
        Q1 q1,
        Function1<? super Q1, ? extends QueryPart> constructor,
        Replacer replacer
    ) {
        // The component is replaced first, so the replacer sees a rebuilt child before it sees the
        // parent.
        Q1 r1 = replaced(q1, replacer);

        // Change is a reference comparison: if the component comes back as the same instance, the
        // original part is kept and no node is built. Either way the replacer is applied to the
        // result, e.g. a replacer mapping field a to b turns f(a) into a new f(b) from the
        // constructor and then sees f(b).
        return replacer.apply(r1 != q1 ? constructor.apply(r1) : part);
    }

    static final <Q1, Q2> QueryPart replace(
        QueryPart part,
        Q1 q1,
        Q2 q2,
        Function2<? super Q1, ? super Q2, ? extends QueryPart> constructor,
        Replacer replacer
    ) {
        Q1 r1 = replaced(q1, replacer);
        // Both components are replaced before the test, so a change in either one rebuilds the
        // node from both results.
        Q2 r2 = replaced(q2, replacer);

        return replacer.apply(r1 != q1 || r2 != q2 ? constructor.apply(r1, r2) : part);
    }

    static final <Q1, Q2, Q3, Q4, Q5> QueryPart replace(
        QueryPart part,
        Q1 q1,
        Q2 q2,
        Q3 q3,
        Q4 q4,
        Q5 q5,
        Function5<? super Q1, ? super Q2, ? super Q3, ? super Q4, ? super Q5, ? extends QueryPart> constructor,
        Replacer replacer
    ) {
        // All five are replaced in order, q1 to q5, even after an earlier one has changed.
        Q1 r1 = replaced(q1, replacer);
        Q2 r2 = replaced(q2, replacer);
        Q3 r3 = replaced(q3, replacer);
        Q4 r4 = replaced(q4, replacer);
        Q5 r5 = replaced(q5, replacer);

        return replacer.apply(r1 != q1 || r2 != q2 || r3 != q3 || r4 != q4 || r5 != q5
            ? constructor.apply(r1, r2, r3, r4, r5)
            : part);
    }

    @SuppressWarnings("unchecked")
    private static final <Q> Q replaced(Q value, Replacer replacer) {
        // Values that are not query parts, such as booleans, enums or null, come back as the same
        // reference, so they never count as changed.
        return value instanceof QueryPart ? (Q) ((QueryPart) value).$replace(replacer) : value;
    }

    /**
     * Traverses a part and its children that are not null with one accumulator: before on the way
     * down, the children where recurse says so, after on the way up, until abort holds.
     */
    static final <R> R traverse(Traverser<?, R> traverser, QueryPart part, QueryPart... children) {
        // Delegates to a method with a named accumulator type so the wildcard in the traverser's
        // type can be captured as A.
        return traverse0(traverser, part, children);
    }

    private static final <A, R> R traverse0(Traverser<A, R> traverser, QueryPart part, QueryPart... children) {
        // A traverser that is already caching is reused rather than wrapped again, so a traversal
        // that comes back here with t keeps one accumulated value.
        CachingTraverser<A, R> t = traverser instanceof CachingTraverser
            ? (CachingTraverser<A, R>) traverser
            : new CachingTraverser<>(traverser);

        // Abort is checked twice: once against the value supplied so far, then against the result
        // of before for this part. Either hit returns at once, without visiting the children or
        // calling after.
        if (t.abort().test(t.supplied()) || t.abort().test(t.before().apply(t.supplied(), part)))
            return t.finished();

        // recurse decides for each part whether its children are visited at all; when it says no,
        // after still runs for the part.
        if (t.recurse().test(part))
            for (QueryPart child : children) {
                // Null children are skipped, so a node can pass optional components straight
                // through.
                if (child == null)
                    continue;

                child.$traverse(t);
                // Abort is rechecked after each child, so a hit inside one child stops the
                // remaining siblings and skips after for this part.
                if (t.abort().test(t.supplied()))
                    return t.finished();
            }

        // after runs last, on the way up, once all children are done; the method's result comes
        // from t.finished().
        t.after().apply(t.supplied(), part);
        return t.finished();
    }
}
