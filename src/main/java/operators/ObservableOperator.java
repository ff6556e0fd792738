/*
 * Operator over a wrapped source in which kind sets the role of target. Kind 0 is flatMap: a
 * Supplier upstream is resolved at subscribe time with no MergeObserver, and any other upstream is
 * subscribed through a MergeObserver that uses target as its mapper. Any other kind treats target
 * as a Scheduler and subscribes directly for ImmediateScheduler, or through a ConstraintsContainer
 * with a new Worker otherwise.
 */
package operators;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import base.Worker;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import scalar.ImmediateScheduler;

import java.util.Objects;

/** @noinspection unchecked*/
public final class ObservableOperator extends ObservableWrapper {
    public final Object target;
    public final int bufferSize;
    /**
     * 0 means target is a Function; any other value means it is a Scheduler. bufferSize goes to
     * MergeObserver or ConstraintsContainer.
     */
    public final int kind;

    public ObservableOperator(Observable source, Object target, int bufferSize, int kind) {
        super(source);
        this.kind = kind;
        this.target = target;
        this.bufferSize = bufferSize;
    }

    @Override
    public final void subscribeActual(final Observer observer) {
        switch (kind) {
            case 0: {
                final Function mapper = (Function)target;
                final Observable upstream = source;
                // A Supplier upstream yields at most one value, so mapping happens here during
                // subscription.
                if (upstream instanceof Supplier) {
                    Object value;
                    try {
                        value = ((Supplier)upstream).get();
                    }
                    catch (final Throwable t) {
                        // A failing get ends the subscriber with onError before anything is
                        // emitted.
                        RxJavaPlugins.onError(t);
                        EmptyDisposable.error(t, observer);
                        return;
                    }
                    final EmptyDisposable instance = EmptyDisposable.INSTANCE;
                    // null means empty: immediate completion without calling the mapper, as with
                    // EmptyObservable.
                    if (value == null) {
                        observer.onSubscribe(instance);
                        observer.onComplete();
                    }
                    else {
                        ObservableSource observableSource;
                        try {
                            final Object apply = mapper.apply(value);
                            // A null or throwing mapping becomes onError to this observer.
                            Objects.requireNonNull(apply, "The mapper returned a null ObservableSource");
                            observableSource = (ObservableSource)apply;
                        }
                        catch (final Throwable t2) {
                            RxJavaPlugins.onError(t2);
                            EmptyDisposable.error(t2, observer);
                            return;
                        }
                        // When the mapped source is also a Supplier, its value is read here rather
                        // than subscribed to.
                        if (observableSource instanceof Supplier) {
                            Object value2;
                            try {
                                value2 = ((Supplier)observableSource).get();
                            }
                            catch (final Throwable t3) {
                                RxJavaPlugins.onError(t3);
                                EmptyDisposable.error(t3, observer);
                                return;
                            }
                            if (value2 == null) {
                                observer.onSubscribe(instance);
                                observer.onComplete();
                            }
                            else {
                                // The listener, built from the observer and the value, becomes the
                                // observer's Disposable before run is called.
                                final DialogShowListener listener = new DialogShowListener(observer, value2);
                                observer.onSubscribe(listener);
                                listener.run();
                            }
                        }
                        else {
                            ((Observable)observableSource).subscribe(observer);
                        }
                    }
                }
                else {
                    // General case: MergeObserver maps and merges every upstream value.
                    upstream.subscribe(new MergeObserver(observer, mapper, bufferSize));
                }
                return;
            }
            default: {
                final Scheduler scheduler = (Scheduler)target;
                // ImmediateScheduler skips the worker and subscribes straight through.
                if (scheduler instanceof ImmediateScheduler) {
                    source.subscribe(observer);
                }
                else {
                    // Each subscription gets its own Worker from the scheduler.
                    final Worker worker = scheduler.createWorker();
                    source.subscribe(new ConstraintsContainer(observer, worker, bufferSize));
                }
                return;
            }
        }
    }
}
