/*
 * Shared Observable that sends onSubscribe and then onComplete at once, with no items; INSTANCE is
 * its single instance.
 */
package operators;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.functions.Supplier;

public final class EmptyObservable extends Observable implements Supplier {
    public static final EmptyObservable INSTANCE;

    @Override
    public final void subscribeActual(final Observer observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onComplete();
    }

    @Override
    public final Object get() {
        // Returning null through Supplier marks this source as empty, and ObservableOperator and
        // MergeObserver then emit nothing for it.
        return null;
    }

    static {
        INSTANCE = new EmptyObservable();
    }
}
