package operators;

import base.Observable;
import base.Observer;
import internal.EmptyDisposable;
import rxfunctions.Supplier;

/**
 * Shared Observable that completes at once without items.
 */
public final class EmptyObservable extends Observable implements Supplier {
    public static final EmptyObservable INSTANCE;

    @Override
    public final void subscribeActual(final Observer observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onComplete();
    }

    @Override
    public final Object get() {
        return null;
    }

    static {
        INSTANCE = new EmptyObservable();
    }
}
