/*
 * Subscribes to one inner source of a MergeObserver and feeds its values into the parent's
 * serialized drain. The AtomicReference holds this observer's Disposable, while queue, done and
 * sourceMode are read by MergeObserver.drainLoop, which polls the queue and removes this observer
 * once done is set and the queue is empty. A value goes straight downstream when it wins the
 * parent's work counter; otherwise it is queued for whoever is draining.
 */
package operators;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.operators.QueueDisposable;
import io.reactivex.rxjava3.operators.SimpleQueue;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/** @noinspection unchecked*/
public final class InnerObserver extends AtomicReference implements Observer {
    public final MergeObserver parent;
    /**
     * Volatile because drainLoop reads it from another thread to decide when to remove this
     * observer.
     */
    public volatile boolean done;
    public volatile SimpleQueue queue;
    /**
     * Holds the requestFusion result: 0 is plain onNext delivery; 1 means the fused queue already
     * holds every value; 2 means values arrive in the queue later and onNext only signals.
     */
    public int sourceMode;

    public InnerObserver(final MergeObserver parent) {
        this.parent = parent;
    }

    @Override
    public final void onSubscribe(final Disposable disposable) {
        // If a Disposable was already set, setOnce disposes the new one and nothing else happens.
        if (!DisposableHelper.setOnce(this, disposable)) {
            return;
        }
        if (disposable instanceof QueueDisposable) {
            final QueueDisposable queue = (QueueDisposable)disposable;
            final int requestFusion = queue.requestFusion();
            // Mode 1: the whole source sits in the queue, so done is set at once and the parent
            // drains without waiting for onComplete.
            if (requestFusion == 1) {
                this.sourceMode = requestFusion;
                this.queue = queue;
                this.done = true;
                this.parent.drain();
                return;
            }
            // Mode 2: the parent polls the fused queue, and each onNext here only wakes the drain.
            if (requestFusion == 2) {
                this.sourceMode = requestFusion;
                this.queue = queue;
            }
        }
    }

    @Override
    public final void onNext(final Object o) {
        if (this.sourceMode == 0) {
            final MergeObserver parent = this.parent;
            // Moving the parent's counter from 0 to 1 grants exclusive emission, so the value
            // skips the queue.
            if (parent.get() == 0 && parent.compareAndSet(0, 1)) {
                parent.downstream.onNext(o);
                // Dropping back to 0 means no other work came in; otherwise, for example when
                // another inner raised the counter to 2 meanwhile, drainLoop handles the rest.
                if (parent.decrementAndGet() == 0) {
                    return;
                }
            }
            else {
                SimpleQueue simpleQueue;
                if ((simpleQueue = this.queue) == null) {
                    // The queue is created on first contention, with the parent's bufferSize as
                    // its chunk size.
                    simpleQueue = new SpscLinkedArrayQueue(parent.bufferSize);
                    this.queue = simpleQueue;
                }
                simpleQueue.offer(o);
                // Only the caller that moves the counter from 0 runs drainLoop; a drainer already
                // running will pick up this value.
                if (parent.getAndIncrement() != 0) {
                    return;
                }
            }
            parent.drainLoop();
        }
        else {
            this.parent.drain();
        }
    }

    @Override
    public final void onComplete() {
        // Setting done does not remove this observer at once; drainLoop removes it once its queue
        // is also empty.
        this.done = true;
        this.parent.drain();
    }

    @Override
    public final void onError(final Throwable t) {
        // addThrowable fails once errors are terminated; such a late error goes to the global handler.
        if (this.parent.errors.addThrowable(t)) {
            final MergeObserver parent = this.parent;
            parent.getClass();
            parent.disposeAll();
            this.done = true;
            this.parent.drain();
        }
        else {
            RxJavaPlugins.onError(t);
        }
    }
}
