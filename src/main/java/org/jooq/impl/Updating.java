/*
 * A condition with no arguments that renders the UPDATING name in SQL, or updating() when Java
 * source is generated. It holds no state, so every instance renders the same way and compares
 * equal to any other QOM.Updating.
 */
package org.jooq.impl;

import static org.jooq.impl.Names.N_UPDATING;

import org.jooq.Context;
import org.jooq.Pro;

@Pro
final class Updating extends AbstractCondition implements QOM.Updating {


    Updating() {
    }


    // -------------------------------------------------------------------------
    // The QueryPartInternal API
    // -------------------------------------------------------------------------









































    @Override
    public final void accept(Context<?> ctx) {
        switch (ctx.family()) {
            case JAVA:
                acceptJava(ctx);
                break;















            default:
                // The name is visited directly, so the output is the bare keyword with no
                // parentheses, unlike the Java branch.
                ctx.visit(N_UPDATING);
                break;
        }
    }

    @Pro
    private final void acceptJava(Context<?> ctx) {
        ctx.sql("updating()");
    }

    // -------------------------------------------------------------------------
    // The QueryPart API
    // -------------------------------------------------------------------------

    @Override
    public boolean equals(Object that) {
        if (that instanceof QOM.Updating) {
            // With no fields to compare, any QOM.Updating counts as equal; other objects fall back
            // to the superclass comparison.
            return true
;
        }
        else
            return super.equals(that);
    }
}
