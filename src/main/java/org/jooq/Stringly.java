package org.jooq;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotations that communicate intent on parameters and other member elements
 * that have overloads for {@link String} types.
 */
public final class Stringly {

    /**
     * The parameter contains SQL comment tokens like single or multi line
     * comments.
     */
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    @Documented
    @Inherited
    public @interface Comment {}

    /**
     * The parameter contains SQL keyword tokens.
     */
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    @Documented
    @Inherited
    public @interface Keyword {}

    /**
     * The parameter contains SQL name tokens.
     */
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    @Documented
    @Inherited
    public @interface Name {}

    /**
     * The parameter contains SQL tokens.
     */
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    @Documented
    @Inherited
    public @interface SQL {}

    /**
     * The parameter contains a string literal which can either become a bind
     * parameter or become part of the SQL query.
     */
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    @Documented
    @Inherited
    public @interface Param {}

}
