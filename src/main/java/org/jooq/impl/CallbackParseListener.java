/*
 * Adapts optional callbacks to the ParseListener events. All five callbacks are final, so a
 * listener never changes after construction. The on* methods build a copy instead, which lets one
 * base listener be shared and specialised. Each event method checks its own callback for null
 * before calling it.
 */
package org.jooq.impl;

import java.util.function.Consumer;
import java.util.function.Function;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.ParseContext;
import org.jooq.ParseListener;
import org.jooq.Table;

/**
 * A parse listener that runs its callbacks. Each <code>on*</code> method returns a new listener with
 * that callback set and the others kept; an event without a callback does nothing, or returns
 * <code>null</code>.
 */
public final class CallbackParseListener implements ParseListener {

    /**
     * Any of these may be null, which means that event is ignored.
     */
    private final Consumer<? super ParseContext>                       onParseStart;
    private final Consumer<? super ParseContext>                       onParseEnd;
    private final Function<? super ParseContext, ? extends Field<?>>  onParseField;
    private final Function<? super ParseContext, ? extends Table<?>>  onParseTable;
    private final Function<? super ParseContext, ? extends Condition> onParseCondition;

    public CallbackParseListener() {
        // Starts with no callbacks at all: every event is ignored and the three parse methods
        // return null until callbacks are chained on.
        this(null, null, null, null, null);
    }

    private CallbackParseListener(
        Consumer<? super ParseContext> onParseStart,
        Consumer<? super ParseContext> onParseEnd,
        Function<? super ParseContext, ? extends Field<?>> onParseField,
        Function<? super ParseContext, ? extends Table<?>> onParseTable,
        Function<? super ParseContext, ? extends Condition> onParseCondition
    ) {
        this.onParseStart = onParseStart;
        this.onParseEnd = onParseEnd;
        this.onParseField = onParseField;
        this.onParseTable = onParseTable;
        this.onParseCondition = onParseCondition;
    }

    @Override
    public final void parseStart(ParseContext ctx) {
        // Without a callback, the start event has no effect.
        if (onParseStart != null)
            onParseStart.accept(ctx);
    }

    @Override
    public final void parseEnd(ParseContext ctx) {
        if (onParseEnd != null)
            onParseEnd.accept(ctx);
    }

    @Override
    public final Field<?> parseField(ParseContext ctx) {
        // The caller gets null both when no callback is set and when the callback itself returns
        // null, and can't tell the two apart.
        return onParseField == null ? null : onParseField.apply(ctx);
    }

    @Override
    public final Table<?> parseTable(ParseContext ctx) {
        return onParseTable == null ? null : onParseTable.apply(ctx);
    }

    @Override
    public final Condition parseCondition(ParseContext ctx) {
        return onParseCondition == null ? null : onParseCondition.apply(ctx);
    }

    public final CallbackParseListener onParseStart(Consumer<? super ParseContext> newValue) {
        // The receiver is left as it was. For example, a listener built as new
        // CallbackParseListener().onParseStart(a).onParseEnd(b) has both callbacks set. Calling
        // onParseStart(c) on it gives a third listener holding c and b, and the second listener
        // still holds a.
        return new CallbackParseListener(newValue, onParseEnd, onParseField, onParseTable, onParseCondition);
    }

    public final CallbackParseListener onParseEnd(Consumer<? super ParseContext> newValue) {
        return new CallbackParseListener(onParseStart, newValue, onParseField, onParseTable, onParseCondition);
    }

    public final CallbackParseListener onParseField(Function<? super ParseContext, ? extends Field<?>> newValue) {
        return new CallbackParseListener(onParseStart, onParseEnd, newValue, onParseTable, onParseCondition);
    }

    public final CallbackParseListener onParseTable(Function<? super ParseContext, ? extends Table<?>> newValue) {
        return new CallbackParseListener(onParseStart, onParseEnd, onParseField, newValue, onParseCondition);
    }

    public final CallbackParseListener onParseCondition(Function<? super ParseContext, ? extends Condition> newValue) {
        // Passing null here, as in any on* method, returns a copy with that callback cleared.
        return new CallbackParseListener(onParseStart, onParseEnd, onParseField, onParseTable, newValue);
    }
}
