/*
 * Holds the state that rendering and binding share: the configuration (which supplies the
 * dialect), the inline flag, a data map that lives as long as this context, and the language and
 * parameter-declaration settings. The two scoped setters change a setting only while their
 * consumer runs and restore it in a finally block, so nested calls unwind in order even when the
 * consumer throws.
 */
package org.jooq.impl;

import static org.jooq.impl.Tools.DataKey.DATA_BLOCK_NESTING;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.jooq.Configuration;
import org.jooq.Context;
import org.jooq.DSLContext;
import org.jooq.LanguageContext;
import org.jooq.QueryPart;
import org.jooq.SQLDialect;

/**
 * The state that rendering and binding share.
 */
abstract class AbstractContext<C extends Context<C>> implements Context<C> {

    final Configuration       configuration;
    /**
     * AbstractParam.isInline reads this, so when it is true every value renders inline, whatever
     * the value's own flag.
     */
    final boolean             inline;
    /**
     * Lives as long as this context; scopeLevel reads the block nesting count from here.
     */
    final Map<Object, Object> data = new HashMap<>();
    LanguageContext           languageContext = LanguageContext.QUERY;
    boolean                   declareParameters;

    AbstractContext(Configuration configuration, boolean inline) {
        this.configuration = configuration;
        this.inline = inline;
    }

    @SuppressWarnings("unchecked")
    final C self() {
        // Holds because each subclass names itself as C, as in Context<RenderContext>.
        return (C) this;
    }

    /**
     * Visits a part; a separator that it required and did not write is not carried over.
     */
    @Override
    public final C visit(QueryPart part) {
        if (part != null) {
            part.accept(this);
            separatorRequired(false);
        }

        return self();
    }

    @Override
    public final C sql(char sql) {
        // A single character goes through the string form, so a subclass implements appending only
        // once.
        return sql(String.valueOf(sql));
    }

    @Override
    public final C literal(String literal) {
        // Written unchanged, with no quoting or escaping added.
        return sql(literal);
    }

    @Override
    public final SQLDialect dialect() {
        return configuration.dialect();
    }

    @Override
    public final SQLDialect family() {
        return dialect().family();
    }

    @Override
    public final C formatIndentStart() {
        return self();
    }

    @Override
    public final C formatIndentEnd() {
        return self();
    }

    @Override
    public final Map<Object, Object> data() {
        return data;
    }

    @Override
    public final Object data(Object key) {
        return data.get(key);
    }

    @Override
    public final Object data(Object key, Object value) {
        return data.put(key, value);
    }

    @Override
    public final int scopeLevel() {
        // A missing key counts as 0, giving -1 outside any block; a stored count of 2 gives 1. The
        // stored value must be an Integer, or the cast throws.
        return (Integer) data.getOrDefault(DATA_BLOCK_NESTING, 0) - 1;
    }

    @Override
    public final C languageContext(LanguageContext newValue, Consumer<? super C> consumer) {
        LanguageContext old = languageContext;
        languageContext = newValue;

        try {
            consumer.accept(self());
        }
        finally {
            // Restored even when the consumer throws, so a failure can't leave the context in the
            // wrong language.
            languageContext = old;
        }

        return self();
    }

    @Override
    public final boolean declareParameters() {
        return declareParameters;
    }

    @Override
    public final C declareParameters(boolean newValue, Consumer<? super C> consumer) {
        boolean old = declareParameters;
        declareParameters = newValue;

        try {
            consumer.accept(self());
        }
        finally {
            declareParameters = old;
        }

        return self();
    }

    @Override
    public final DSLContext dsl() {
        // A new instance on each call, all sharing this context's configuration.
        return new DefaultDSLContext(configuration);
    }
}
