/*
 * flatMap-style merge: each upstream value is mapped to an ObservableSource, and the values of all
 * those sources reach one downstream serially. A Supplier source is read on the spot and its value
 * is emitted or put in the shared queue; any other source gets an InnerObserver added
 * copy-on-write to observers. The AtomicInteger value is a work counter: whoever raises it from 0
 * owns emission and runs drainLoop. Any collected error ends the stream, and completion needs
 * upstream done, the shared queue empty and no inner left.
 */
package operators;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.operators.SimpleQueue;
import io.reactivex.rxjava3.operators.SpscArrayQueue;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;
import queue.SpscQueue;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import app.util.TextLayouts;
import util.AtomicThrowable;
import util.ExceptionHelper;
import util.TerminatedError;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** @noinspection unchecked*/
public final class MergeObserver extends AtomicInteger implements Disposable, Observer {
    /**
     * Both arrays are empty but distinct and are compared by reference: TERMINATED closes the
     * merge to new inners, while EMPTY only means none yet.
     */
    public static final InnerObserver[] EMPTY;
    public static final InnerObserver[] TERMINATED;
    public final int bufferSize;
    /**
     * Shared queue, created lazily, for Supplier values that arrive while someone else is
     * emitting.
     */
    public volatile SpscQueue queue;
    public final Function mapper;
    public final Observer downstream;
    public final int maxConcurrency;
    /**
     * Current InnerObserver array; it is swapped whole by compare-and-set on each add or remove
     * and set to TERMINATED by disposeAll.
     */
    public final AtomicReference observers;
    public final AtomicThrowable errors;
    public volatile boolean done;
    public volatile boolean disposed;
    /**
     * Set in onSubscribe and cast and disposed later, so onSubscribe must come before onNext,
     * dispose or a drain.
     */
    public Object upstream;
    public long uid;
    /**
     * Round-robin start for the next pass over inner queues, so the same inner is not always
     * served first.
     */
    public int lastIndex;
    public int active;

    public MergeObserver(Observer downstream, Function mapper, int bufferSize) {
        this.errors = new AtomicThrowable();
        this.downstream = downstream;
        this.mapper = mapper;
        maxConcurrency = Integer.MAX_VALUE;
        this.bufferSize = bufferSize;
        observers = new AtomicReference(MergeObserver.EMPTY);
    }

    @Override
    public final void onSubscribe(Disposable s) {
        if (DisposableHelper.validate((Disposable)upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void dispose() {
        disposed = true;
        // Only the call that actually installs TERMINATED settles errors, so a repeated dispose
        // does nothing here.
        if (disposeAll()) {
            final AtomicThrowable errors = this.errors;
            errors.getClass();
            final TerminatedError terminated = ExceptionHelper.TERMINATED;
            Throwable r = (Throwable)errors.get();
            if (r != terminated) {
                // errors is swapped to the TERMINATED marker, and a pending error that never
                // reached downstream goes to TextLayouts.onError.
                r = (Throwable)errors.getAndSet(terminated);
            }
            if (r != null && r != terminated) {
                TextLayouts.onError(r);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }

    @Override
    public final void onNext(final Object o) {
        if (done) {
            return;
        }
        ObservableSource source;
        try {
            final Object apply = mapper.apply(o);
            // A null mapping is handled like a thrown mapper failure.
            Objects.requireNonNull(apply, "The mapper returned a null ObservableSource");
            source = (ObservableSource)apply;
        }
        catch (final Throwable r) {
            // Upstream is cancelled, then the failure goes through onError like an upstream error.
            RxJavaPlugins.onError(r);
            ((Disposable)upstream).dispose();
            this.onError(r);
            return;
        }
        if (maxConcurrency != Integer.MAX_VALUE) {
            synchronized (this) {
                int active = this.active;
                if (active == maxConcurrency) {
                    throw null;
                }
                active++;
                this.active = active;
            }
        }
        this.subscribeInner(source);
    }

    /**
     * Stops draining silently after dispose, or on any collected error after disposing everything
     * and terminating downstream; a single failing inner ends the whole merge even if others still
     * hold values.
     */
    public final boolean checkTerminated() {
        if (disposed) {
            return true;
        }
        if (errors.get() != null) {
            this.disposeAll();
            errors.tryTerminateConsumer(downstream);
            return true;
        }
        return false;
    }

    /**
     * Returns true only for the call that swapped in TERMINATED; a later dispose after an
     * error-driven disposeAll gets false.
     */
    public final boolean disposeAll() {
        ((Disposable)upstream).dispose();
        final AtomicReference observers = this.observers;
        final InnerObserver[] andSet = (InnerObserver[])observers.getAndSet(MergeObserver.TERMINATED);
        if (andSet != MergeObserver.TERMINATED) {
            for (final InnerObserver innerObserver : andSet) {
                innerObserver.getClass();
                DisposableHelper.dispose(innerObserver);
            }
            return true;
        }
        return false;
    }

    public final void drain() {
        // Non-owners only raise the counter, which makes the running loop make one more pass.
        if (getAndIncrement() == 0) {
            drainLoop();
        }
    }

    public final void drainLoop() {
        final Observer downstream = this.downstream;
        // missed is subtracted at the end, and reaching 0 proves that no drain was requested
        // during this pass.
        int missed = 1;
        while (!this.checkTerminated()) {
            final SimpleQueue q = this.queue;
            int count = 0;
            if (q != null) {
                while (true) {
                    if (this.checkTerminated()) {
                        return;
                    }
                    final Object poll = q.poll();
                    if (poll == null) {
                        break;
                    }
                    downstream.onNext(poll);
                    ++count;
                }
            }
            // Any progress restarts from the top, rechecking termination and the shared queue.
            if (count != 0) {
                if (this.maxConcurrency != Integer.MAX_VALUE) {
                    this.requestMore(count);
                }
                continue;
            }
            // done is read before the queue and observers, so once it is true no later inner or
            // value can slip past the emptiness checks.
            final boolean done = this.done;
            final SimpleQueue queue = this.queue;
            final InnerObserver[] array = (InnerObserver[])this.observers.get();
            final int length = array.length;
            if (this.maxConcurrency != Integer.MAX_VALUE) {
                synchronized (this) {
                    throw null;
                }
            }
            // All three conditions must hold; errors then supplies the final signal to downstream.
            if (done && (queue == null || queue.isEmpty()) && length == 0) {
                this.errors.tryTerminateConsumer(downstream);
                return;
            }
            if (length != 0) {
                // Clamped in case the array shrank: lastIndex 4 with 3 inners starts at 2, then
                // wraps to 0.
                int index = Math.min(length - 1, this.lastIndex);
                outer:
                for (int i = 0; i < length; i++) {
                    if (this.checkTerminated()) {
                        return;
                    }
                    final InnerObserver innerObserver = array[index];
                    final SimpleQueue innerQueue = innerObserver.queue;
                    wrap: {
                        drained: {
                            if (innerQueue != null) {
                                do {
                                    Object poll;
                                    try {
                                        poll = innerQueue.poll();
                                    }
                                    catch (final Throwable r) {
                                        // A failing poll disposes and removes that inner and
                                        // records the error; count is raised so the outer loop
                                        // runs again.
                                        RxJavaPlugins.onError(r);
                                        DisposableHelper.dispose(innerObserver);
                                        this.errors.addThrowable(r);
                                        if (this.checkTerminated()) {
                                            return;
                                        }
                                        this.removeInner(innerObserver);
                                        ++count;
                                        if (++index == length) {
                                            break wrap;
                                        }
                                        continue outer;
                                    }
                                    if (poll == null) {
                                        break drained;
                                    }
                                    downstream.onNext(poll);
                                } while (!this.checkTerminated());
                                return;
                            }
                        }
                        final boolean innerDone = innerObserver.done;
                        final SimpleQueue remaining = innerObserver.queue;
                        // An inner is removed only when done and drained, so values queued before
                        // its onComplete are not lost.
                        if (innerDone && (remaining == null || remaining.isEmpty())) {
                            this.removeInner(innerObserver);
                            ++count;
                        }
                        if (++index != length) {
                            continue;
                        }
                    }
                    index = 0;
                }
                this.lastIndex = index;
            }
            if (count != 0) {
                if (this.maxConcurrency != Integer.MAX_VALUE) {
                    this.requestMore(count);
                }
                continue;
            }
            // The loop exits only if no drain request came in during this pass.
            missed = this.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    /**
     * Copy-on-write removal by identity that retries on contention. An observer not found,
     * including after TERMINATED, leaves the array as it is, and removing the last one installs
     * EMPTY rather than a new array.
     */
    public final void removeInner(final InnerObserver innerObserver) {
        while (true) {
            final AtomicReference observers = this.observers;
            final InnerObserver[] array = (InnerObserver[])observers.get();
            final int length = array.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    index = -1;
                    break;
                }
                if (array[index] == innerObserver) {
                    break;
                }
                index++;
            }
            if (index < 0) {
                return;
            }
            InnerObserver[] updated;
            if (length == 1) {
                updated = MergeObserver.EMPTY;
            }
            else {
                updated = new InnerObserver[length - 1];
                // For example, removing index 1 from [a,b,c] copies a, then c into slot 1, giving
                // [a,c].
                System.arraycopy(array, 0, updated, 0, index);
                System.arraycopy(array, index + 1, updated, index, length - index - 1);
            }
            // The CAS is retried only while the array is unchanged; if another thread swapped it,
            // the scan starts over.
            do {
                if (observers.compareAndSet(array, updated)) {
                    return;
                }
            } while (observers.get() == array);
        }
    }

    /**
     * A non-Supplier source gets an InnerObserver appended before subscribing, while a Supplier is
     * read synchronously with no inner.
     */
    public final void subscribeInner(final ObservableSource source) {
        if (!(source instanceof Supplier)) {
            ++this.uid;
            final InnerObserver innerObserver = new InnerObserver(this);
            while (true) {
                final AtomicReference observers = this.observers;
                final InnerObserver[] array = (InnerObserver[])observers.get();
                // Once terminated, a new inner is disposed and the source is never subscribed.
                if (array == MergeObserver.TERMINATED) {
                    DisposableHelper.dispose(innerObserver);
                    return;
                }
                final int length = array.length;
                final InnerObserver[] updated = new InnerObserver[length + 1];
                System.arraycopy(array, 0, updated, 0, length);
                updated[length] = innerObserver;
                do {
                    // Subscribing after the CAS makes the inner visible to disposeAll and
                    // drainLoop before it can emit.
                    if (observers.compareAndSet(array, updated)) {
                        ((Observable)source).subscribe(innerObserver);
                        return;
                    }
                } while (observers.get() == array);
            }
        }
        final Supplier supplier = (Supplier)source;
        emit: {
            Object value;
            try {
                value = supplier.get();
                // A null value is an empty source, so nothing is emitted or queued.
                if (value == null) {
                    break emit;
                }
            }
            catch (final Throwable t) {
                // The failure is recorded and a drain lets checkTerminated deliver it.
                RxJavaPlugins.onError(t);
                this.errors.addThrowable(t);
                this.drain();
                break emit;
            }
            // Same fast path as InnerObserver.onNext: the owner emits directly and drains only if
            // other work was signaled meanwhile.
            if (this.get() == 0 && this.compareAndSet(0, 1)) {
                this.downstream.onNext(value);
                if (this.decrementAndGet() != 0) {
                    this.drainLoop();
                }
            }
            else {
                SpscQueue queue = this.queue;
                if (queue == null) {
                    if (this.maxConcurrency == Integer.MAX_VALUE) {
                        queue = new SpscLinkedArrayQueue(this.bufferSize);
                    }
                    else {
                        queue = new SpscArrayQueue(this.maxConcurrency);
                    }
                    this.queue = queue;
                }
                queue.offer(value);
                if (this.getAndIncrement() != 0) {
                    return;
                }
                this.drainLoop();
            }
        }
        if (this.maxConcurrency != Integer.MAX_VALUE) {
            synchronized (this) {
                throw null;
            }
        }
    }

    public final void requestMore(final int n) {
        if (n == 0) {
            return;
        }
        synchronized (this) {
            throw null;
        }
    }

    @Override
    public final void onComplete() {
        // Repeat completions are ignored; done plus a drain completes once queues and inners are
        // empty.
        if (this.done) {
            return;
        }
        this.done = true;
        this.drain();
    }

    @Override
    public final void onError(final Throwable t) {
        // An error after done bypasses downstream and goes to TextLayouts.onError.
        if (done) {
            TextLayouts.onError(t);
            return;
        }
        // A stored error ends the stream on the next drain; a refused one goes to RxJavaPlugins.
        if (errors.addThrowable(t)) {
            done = true;
            this.drain();
        }
        else {
            RxJavaPlugins.onError(t);
        }
    }

    static {
        EMPTY = new InnerObserver[0];
        TERMINATED = new InnerObserver[0];
    }
}
