package org.jooq.tools;

/**
 * String and object utilities.
 */
public final class StringUtils {

    private StringUtils() {}

    /**
     * Whether two objects are equal, where <code>null</code> equals only <code>null</code>.
     */
    public static final boolean equals(Object o1, Object o2) {
        // For a non-null o1 its own equals decides, so an asymmetric equals follows o1.
        return o1 == null ? o2 == null : o1.equals(o2);
    }
}
