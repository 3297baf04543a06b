/*
 * Holds shared keyword instances that query parts visit instead of writing keyword text
 * themselves; each is one constant created when the class loads, so every visit of the same
 * keyword renders through the same instance.
 */
package org.jooq.impl;

import org.jooq.Keyword;

/**
 * The keywords that query parts render.
 */
final class Keywords {

    static final Keyword K_ALTER      = new KeywordImpl("alter");
    static final Keyword K_AS         = new KeywordImpl("as");
    static final Keyword K_BEGIN      = new KeywordImpl("begin");
    static final Keyword K_CALL       = new KeywordImpl("call");
    static final Keyword K_CONTAINS   = new KeywordImpl("contains");
    static final Keyword K_CREATE     = new KeywordImpl("create");
    static final Keyword K_DATA       = new KeywordImpl("data");
    static final Keyword K_DROP       = new KeywordImpl("drop");
    static final Keyword K_END        = new KeywordImpl("end");
    static final Keyword K_EXEC       = new KeywordImpl("exec");
    static final Keyword K_EXECUTE    = new KeywordImpl("execute");
    static final Keyword K_FROM       = new KeywordImpl("from");
    /**
     * One keyword that holds two words with a space between, so visiting it writes if exists as a
     * single unit rather than two visits joined by a space.
     */
    static final Keyword K_IF_EXISTS  = new KeywordImpl("if exists");
    /**
     * The in, out and inout keywords are the modes that DSL passes to each parameter it builds,
     * and a parameter writes its mode first when it is declared.
     */
    static final Keyword K_IN         = new KeywordImpl("in");
    static final Keyword K_INOUT      = new KeywordImpl("inout");
    static final Keyword K_IS         = new KeywordImpl("is");
    static final Keyword K_LANGUAGE   = new KeywordImpl("language");
    static final Keyword K_MODIFIES   = new KeywordImpl("modifies");
    static final Keyword K_NO         = new KeywordImpl("no");
    static final Keyword K_OR         = new KeywordImpl("or");
    static final Keyword K_OUT        = new KeywordImpl("out");
    static final Keyword K_PROCEDURE  = new KeywordImpl("procedure");
    static final Keyword K_READS      = new KeywordImpl("reads");
    static final Keyword K_REPLACE    = new KeywordImpl("replace");
    static final Keyword K_SELECT     = new KeywordImpl("select");
    static final Keyword K_SQL        = new KeywordImpl("sql");
    static final Keyword K_VALUES     = new KeywordImpl("values");

    /**
     * The private constructor keeps the class a holder of constants only.
     */
    private Keywords() {}
}
