package org.jooq;

/**
 * The common base type of all objects that render to SQL.
 */
public interface QueryPart {

    /**
     * Render this part's SQL into a context, or bind its values to it.
     */
    void accept(Context<?> ctx);

    /**
     * Replace this part and its children, children first.
     */
    QueryPart $replace(Replacer replacer);

    /**
     * Traverse this part and its children with one accumulator.
     */
    <R> R $traverse(Traverser<?, R> traverser);
}
