package org.jooq;

import java.util.EventListener;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;
import org.jooq.impl.CallbackParseListener;
import org.jooq.impl.ParserException;

/**
 * A listener that is notified of parser events, and that can replace parsed
 * expressions.
 */
@Pro
public interface ParseListener extends EventListener {

    /**
     * Called when parsing starts.
     *
     * @see ParseContext
     */
    void parseStart(ParseContext ctx) throws ParserException;

    /**
     * Called when parsing ends.
     *
     * @see ParseContext
     */
    void parseEnd(ParseContext ctx) throws ParserException;

    /**
     * Replace parsed expressions.
     */
    @Nullable
    Field<?> parseField(ParseContext ctx) throws ParserException;

    /**
     * Replace parsed tables.
     */
    @Nullable
    Table<?> parseTable(ParseContext ctx) throws ParserException;

    /**
     * Replace parsed predicates.
     */
    @Nullable
    Condition parseCondition(ParseContext ctx) throws ParserException;

    // -------------------------------------------------------------------------
    // XXX Convenience factory methods
    // -------------------------------------------------------------------------

    /**
     * Create a new parse listener from a callback.
     *
     * @see CallbackParseListener#onParseStart(Consumer)
     */
    static CallbackParseListener onParseStart(Consumer<? super ParseContext> onParseStart) {
        // Each factory returns a fresh callback listener with only this one callback set. Further
        // callbacks can be chained on the returned object.
        return new CallbackParseListener().onParseStart(onParseStart);
    }

    /**
     * Create a new parse listener from a callback.
     *
     * @see CallbackParseListener#onParseEnd(Consumer)
     */
    static CallbackParseListener onParseEnd(Consumer<? super ParseContext> onParseEnd) {
        // Same pattern as above, registering only the parse end callback on a new listener
        // instance.
        return new CallbackParseListener().onParseEnd(onParseEnd);
    }

    /**
     * Create a new parse listener from a callback.
     *
     * @see CallbackParseListener#onParseField(Function)
     */
    static CallbackParseListener onParseField(Function<? super ParseContext, ? extends Field<?>> onParseField) {
        // The function may return null, matching parseField, which is nullable and lets the parsed
        // field stand.
        return new CallbackParseListener().onParseField(onParseField);
    }

    /**
     * Create a new parse listener from a callback.
     *
     * @see CallbackParseListener#onParseTable(Function)
     */
    static CallbackParseListener onParseTable(Function<? super ParseContext, ? extends Table<?>> onParseTable) {
        // The function may return null, matching parseTable, which is nullable and lets the parsed
        // table stand.
        return new CallbackParseListener().onParseTable(onParseTable);
    }

    /**
     * Create a new parse listener from a callback.
     *
     * @see CallbackParseListener#onParseCondition(Function)
     */
    static CallbackParseListener onParseCondition(Function<? super ParseContext, ? extends Condition> onParseCondition) {
        // The function may return null, matching parseCondition, which is nullable and lets the
        // parsed condition stand.
        return new CallbackParseListener().onParseCondition(onParseCondition);
    }
}
