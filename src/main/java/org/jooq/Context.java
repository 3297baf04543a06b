package org.jooq;

import java.util.Map;
import java.util.function.Consumer;

/**
 * A context that query parts render their SQL into, or bind their values to.
 *
 * @param <C> The context's own type
 */
public interface Context<C extends Context<C>> {

    /**
     * Render or bind a query part; <code>null</code> is skipped.
     */
    C visit(QueryPart part);

    /**
     * Append SQL text.
     */
    C sql(String sql);

    /**
     * Append an SQL character.
     */
    C sql(char sql);

    /**
     * Append an identifier as given.
     */
    C literal(String literal);

    /**
     * The dialect of this context.
     */
    SQLDialect dialect();

    /**
     * The family of this context's dialect.
     */
    SQLDialect family();

    /**
     * Separate what follows with one space, unless the SQL already ends in white space.
     */
    C formatSeparator();

    /**
     * Start an indentation; nothing is written, as the output is one line.
     */
    C formatIndentStart();

    /**
     * End an indentation; nothing is written, as the output is one line.
     */
    C formatIndentEnd();

    /**
     * Whether the next text that does not start with white space is preceded by a space, while
     * the next visited part renders.
     */
    C separatorRequired(boolean separatorRequired);

    /**
     * Data that lives for one rendering.
     */
    Map<Object, Object> data();

    /**
     * A value of this context's data.
     */
    Object data(Object key);

    /**
     * Set a value of this context's data, returning the previous one.
     */
    Object data(Object key, Object value);

    /**
     * The block nesting level: <code>-1</code> outside of any block.
     */
    int scopeLevel();

    /**
     * Run a consumer in a language context, restoring the previous one afterwards.
     */
    C languageContext(LanguageContext languageContext, Consumer<? super C> consumer);

    /**
     * Whether parameters render as declarations.
     */
    boolean declareParameters();

    /**
     * Run a consumer with parameter declarations on or off, restoring the previous setting
     * afterwards.
     */
    C declareParameters(boolean declareParameters, Consumer<? super C> consumer);

    /**
     * A {@link DSLContext} over this context's configuration.
     */
    DSLContext dsl();
}
