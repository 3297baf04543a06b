/*
 * Represents a stored procedure call statement that renders the procedure name and its arguments
 * in dialect-specific syntax. Arguments come from the constructor or from args(), which replaces
 * the whole list and returns this same instance, so building mutates in place. The $-prefixed
 * setters and $replace create new Call instances through constructor(), which share this call's
 * configuration. $traverse visits the procedure name and then the arguments.
 */
package org.jooq.impl;

import static org.jooq.impl.DSL.begin;
import static org.jooq.impl.Keywords.K_CALL;
import static org.jooq.impl.Keywords.K_EXEC;
import static org.jooq.impl.Keywords.K_EXECUTE;
import static org.jooq.impl.Keywords.K_PROCEDURE;
import static org.jooq.impl.QueryPartCollectionView.wrap;
import static org.jooq.impl.Tools.isEmpty;

import java.util.Arrays;
import java.util.Collection;

import org.jooq.CallArgsStep;
import org.jooq.Configuration;
import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Function2;
import org.jooq.Name;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Traverser;
import org.jooq.impl.QOM.UnmodifiableList;

@Pro
final class Call extends AbstractRowCountQuery implements QOM.Call, CallArgsStep {


    final Name    procedure;
          /**
           * Not final because args() reassigns it.
           */
          QueryPartListView<? extends Field<?>>  args;

    /**
     * The name-only form passes null as the argument collection.
     */
    Call(Configuration configuration, Name procedure) {
        this(configuration, procedure, null);
    }

    Call(Configuration configuration, Name procedure, Collection<? extends Field<?>> args) {
        super(configuration);

        this.procedure = procedure;
        this.args = new QueryPartList<>(args);
    }

    // ------------------------------------------------------------------------
    // XXX: Query API
    // ------------------------------------------------------------------------

    @Override
    public final Call args(Field<?>... a) {
        // Varargs are turned into a list and handled by the collection overload.
        return args(Arrays.asList(a));
    }

    @Override
    public final Call args(Collection<? extends Field<?>> a) {
        // Replaces any earlier arguments instead of appending, then returns this for chaining.
        this.args = new QueryPartList<>(a);
        return this;
    }

    // ------------------------------------------------------------------------
    // XXX: QueryPart API
    // ------------------------------------------------------------------------

    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case FIREBIRD:
                ctx.visit(K_EXECUTE).sql(' ').visit(K_PROCEDURE).sql(' ').visit(procedure);

                // Firebird drops the parentheses when there are no arguments, giving EXECUTE
                // PROCEDURE p, whereas two arguments give EXECUTE PROCEDURE p(a, b).
                if (!isEmpty(args))
                    ctx.sql('(').visit(wrap(args)).sql(')');

                break;

            // Informix always writes the parentheses, so an empty list gives EXECUTE PROCEDURE
            // p().
            case INFORMIX:
                ctx.visit(K_EXECUTE).sql(' ').visit(K_PROCEDURE).sql(' ').visit(procedure)
                   .sql('(').visit(wrap(args)).sql(')');
                break;

            case ORACLE:

                // Use an anonymous block, only if this call is not itself
                // embedded in another anonymous block
                if (ctx.scopeLevel() >= 0)
                    ctx.visit(procedure).sql('(').visit(wrap(args)).sql(')');

                // Top level calls are wrapped in a BEGIN .. END block
                else
                    ctx.visit(begin(this));

                break;

            case SQLDATAWAREHOUSE:
            case SQLSERVER:
                // Arguments follow the name without parentheses. separatorRequired(true) is set
                // before visiting them so that they do not run into the procedure name.
                ctx.visit(K_EXEC).sql(' ').visit(procedure)
                   .separatorRequired(true).visit(wrap(args));
                break;

            // Other families use CALL p(...), with parentheses even when the list is empty.
            default:
                ctx.visit(K_CALL).sql(' ').visit(procedure)
                   .sql('(').visit(wrap(args)).sql(')');
                break;
        }
    }

    @Override
    public final Name $procedure() {
        return procedure;
    }

    @Override
    public final UnmodifiableList<? extends Field<?>> $args() {
        // The model sees the arguments only as an unmodifiable view.
        return QOM.unmodifiable(args);
    }

    @Override
    public final QOM.Call $procedure(Name newValue) {
        // Builds a new Call that keeps the current arguments and swaps only the procedure name.
        return constructor().apply(newValue, $args());
    }

    @Override
    public final QOM.Call $args(UnmodifiableList<? extends Field<?>> newValue) {
        return constructor().apply($procedure(), newValue);
    }

    public final Function2<? super Name, ? super UnmodifiableList<? extends Field<?>>, ? extends QOM.Call> constructor() {
        // New instances reuse this call's configuration.
        return (a1, a2) -> new Call(configuration(), a1, a2);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        return QOM.replace(this,
            $procedure(), $args(),
            (a1, a2) -> constructor().apply(a1, a2),
            replacer
        );
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        // The traversal order is the call itself, then the procedure name, then the arguments.
        return QOM.traverse(traverser, this, $procedure(), $args());
    }
}
