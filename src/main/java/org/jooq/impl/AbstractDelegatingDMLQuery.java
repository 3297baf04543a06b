/*
 * Presents a DML query delegate as a row-count query and forwards reactive subscriptions, which
 * receive Integer row counts, straight to that delegate.
 */
package org.jooq.impl;

import org.jooq.Record;
import org.jooq.RowCountQuery;
import org.reactivestreams.Subscriber;

abstract class AbstractDelegatingDMLQuery<R extends Record, Q extends AbstractDMLQuery<R>>
extends    AbstractDelegatingQuery<R, Q>
implements RowCountQuery
{

    AbstractDelegatingDMLQuery(Q delegate) {
        super(delegate);
    }

    @Override
    public final void subscribe(Subscriber<? super Integer> subscriber) {
        getDelegate().subscribe(subscriber);
    }
}
