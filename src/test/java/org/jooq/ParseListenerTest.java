/*
 * Tests ParseListener's static factories and their chaining. Each factory yields a listener that
 * hands the context to its callback and returns the callback's result. Chained calls keep the
 * callbacks set earlier.
 */
package org.jooq;

import static org.jooq.impl.DSL.condition;
import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.name;
import static org.jooq.impl.DSL.values;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.jooq.impl.ParserException;
import org.junit.jupiter.api.Test;

class ParseListenerTest {

    /**
     * An empty context that callbacks compare against by identity.
     */
    static final ParseContext CTX = new ParseContext() {};

    @Test
    void factoriesRunTheirCallback() {
        List<ParseContext> seen = new ArrayList<>();
        Field<Object> f = field(name("f"));
        Table<Record> t = values();
        Condition c = condition("c");

        ParseListener.onParseStart(seen::add).parseStart(CTX);
        ParseListener.onParseEnd(seen::add).parseEnd(CTX);
        // The start and end callbacks each received the same context, in call order.
        assertEquals(List.of(CTX, CTX), seen);

        assertSame(f, ParseListener.onParseField(ctx -> ctx == CTX ? f : null).parseField(CTX));
        assertSame(t, ParseListener.onParseTable(ctx -> ctx == CTX ? t : null).parseTable(CTX));
        assertSame(c, ParseListener.onParseCondition(ctx -> ctx == CTX ? c : null).parseCondition(CTX));
        // An exception thrown inside a callback propagates out of the listener.
        assertThrows(ParserException.class, () -> ParseListener.onParseEnd(ctx -> { throw new ParserException("x"); }).parseEnd(CTX));
    }

    @Test
    void chainingKeepsEarlierCallbacksAndUnsetOnesDoNothing() {
        Field<Object> f = field(name("f"));
        Condition c = condition("c");
        ParseListener listener = ParseListener.onParseField(ctx -> f).onParseCondition(ctx -> c);

        assertSame(f, listener.parseField(CTX));
        assertSame(c, listener.parseCondition(CTX));
        // A parse method with no callback set returns null, and start and end without callbacks do
        // nothing.
        assertNull(listener.parseTable(CTX));
        listener.parseStart(CTX);
        listener.parseEnd(CTX);
    }
}
