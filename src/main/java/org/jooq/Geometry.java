package org.jooq;

/**
 * A geometry value, held as its text.
 */
public final class Geometry implements Spatial {

    /**
     * Held as given and never parsed or checked, so any string, null included, makes a Geometry.
     */
    private final String data;

    private Geometry(String data) {
        this.data = data;
    }

    /**
     * A geometry from its text.
     */
    public static final Geometry geometry(String data) {
        return new Geometry(data);
    }

    /**
     * The geometry's text.
     */
    public final String data() {
        return data;
    }

    /**
     * The geometry's text, as an inline value renders it.
     */
    @Override
    public String toString() {
        return data;
    }
}
