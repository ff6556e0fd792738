// Replacement for ObjectBox's SubscriptionBuilder: observer() delivers the data once at once and
// again after every transaction that changes the observed box, transformed and on the scheduler given.
package io.objectbox.reactive;

import io.objectbox.BoxStore;
import java.util.concurrent.Callable;

/**
 * Without a scheduler, this stub runs the source and the observer synchronously, both inside
 * observer() and in the store's callback, whereas ObjectBox by default queries and delivers on its
 * own background thread.
 */
public class SubscriptionBuilder<T> {
    private final BoxStore store;
    private final Class<?> observed;
    private final Callable<T> source;
    private Scheduler scheduler;
    private ErrorObserver errorObserver;

    public SubscriptionBuilder(BoxStore store, Class<?> observed, Callable<T> source) {
        this.store = store;
        this.observed = observed;
        this.source = source;
    }

    public SubscriptionBuilder<T> on(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public SubscriptionBuilder<T> onError(ErrorObserver errorObserver) {
        this.errorObserver = errorObserver;
        return this;
    }

    public <TO> SubscriptionBuilder<TO> transform(DataTransformer<T, TO> transformer) {
        SubscriptionBuilder<TO> next = new SubscriptionBuilder<>(store, observed, () -> transformer.transform(source.call()));
        next.scheduler = scheduler;
        next.errorObserver = errorObserver;
        return next;
    }

    public DataSubscription observer(DataObserver<T> observer) {
        boolean[] canceled = {false};
        Runnable publish = () -> {
            if (canceled[0]) return;
            try {
                T data = source.call();
                deliver(() -> {
                    if (!canceled[0]) observer.onData(data);
                });
            } catch (Exception e) {
                if (errorObserver != null) deliver(() -> errorObserver.onError(e));
                else e.printStackTrace();
            }
        };
        store.observe(observed, publish);
        publish.run();
        return new DataSubscription() {
            @Override
            public void cancel() {
                canceled[0] = true;
                store.unobserve(observed, publish);
            }

            @Override
            public boolean isCanceled() {
                return canceled[0];
            }
        };
    }

    private void deliver(Runnable task) {
        if (scheduler != null) scheduler.run(task);
        else task.run();
    }
}
