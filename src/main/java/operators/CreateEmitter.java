/*
 * Turns a Single's one-shot outcome into Observer calls: success becomes onNext followed by
 * onComplete, and failure becomes onError. The AtomicReference it extends holds the upstream
 * Disposable, and dispose and isDisposed both act on that slot.
 */
package operators;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class CreateEmitter extends AtomicReference implements SingleObserver, Disposable {
    public final Observer observer;

    public CreateEmitter(final Observer observer) {
        this.observer = observer;
    }

    @Override
    public final void onSubscribe(final Disposable d) {
        // setOnce stores only the first Disposable; a second one is disposed and reported through
        // RxJava's protocol-violation path.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public final void onSuccess(final Object value) {
        // One value maps to exactly one onNext and then completion, in that order.
        observer.onNext(value);
        observer.onComplete();
    }

    @Override
    public final void onError(final Throwable e) {
        observer.onError(e);
    }

    @Override
    public final void dispose() {
        // Disposing swaps the DISPOSED marker into the slot and disposes what was held there.
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        // True only when the slot holds the DISPOSED marker, whether set before or after the
        // upstream arrived.
        return (Disposable)this.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final String toString() {
        return CreateEmitter.class.getSimpleName() + "{" + super.toString() + "}";
    }
}
