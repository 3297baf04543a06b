/*
 * Each subscription has its own done flag, so the query executes at most once for it. Cancel and
 * every request after the first do nothing.
 */
package org.jooq.impl;

import org.jooq.Configuration;
import org.jooq.RowCountQuery;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A query that publishes its row count: on the first positive request it executes once, then
 * hands the count to the subscriber and completes.
 */
abstract class AbstractRowCountQuery extends AbstractQuery implements RowCountQuery {

    AbstractRowCountQuery(Configuration configuration) {
        super(configuration);
    }

    @Override
    public final void subscribe(Subscriber<? super Integer> subscriber) {
        subscriber.onSubscribe(new Subscription() {
            boolean done;

            @Override
            public void request(long n) {
                if (done)
                    return;

                // Set before the count check and before executing, so a request(0) ends the
                // subscription too. A request made again from onNext returns at once.
                done = true;
                if (n <= 0) {
                    // For example, request(0) or request(-1) signals this error and never executes
                    // the query.
                    subscriber.onError(new IllegalArgumentException("A request must be positive: " + n));
                    return;
                }

                int count;
                try {
                    count = execute();
                }
                catch (RuntimeException e) {
                    // AbstractQuery.execute wraps an SQLException in a RuntimeException, so
                    // database failures arrive here as onError and don't propagate to the caller
                    // of request.
                    subscriber.onError(e);
                    return;
                }

                subscriber.onNext(count);
                subscriber.onComplete();
            }

            @Override
            public void cancel() {
                // Only prevents execution if it comes before the first request.
                done = true;
            }
        });
    }
}
