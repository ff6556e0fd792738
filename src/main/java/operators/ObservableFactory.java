/*
 * Observable whose source object is read according to kind. Kind 0 treats it as a SingleSource and
 * bridges it to the observer through CreateEmitter. Any other kind treats it as an ErrorSupplier
 * and signals its error to each subscriber right after onSubscribe.
 */
package operators;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleSource;
import errors.ErrorSupplier;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import app.util.TextLayouts;
import util.ExceptionHelper;
import util.TerminatedError;

/** @noinspection unchecked*/
public final class ObservableFactory extends Observable {
    public final Object source;
    /**
     * Selects how source is cast in subscribeActual: 0 for SingleSource, any other value for
     * ErrorSupplier.
     */
    public final int kind;

    public ObservableFactory(Object source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void subscribeActual(final Observer observer) {
        Object source = this.source;
        switch (kind) {
            case 0: {
                final CreateEmitter emitter = new CreateEmitter(observer);
                // The emitter reaches the observer first, so downstream can dispose before the
                // Single subscribes.
                observer.onSubscribe(emitter);
                try {
                    ((SingleSource)source).subscribe(emitter);
                }
                catch (final Throwable onError) {
                    // If the emitter is still live, the observer gets onError, and the finally
                    // block disposes the emitter even if onError throws; once disposed, the error
                    // goes to TextLayouts.onError instead.
                    RxJavaPlugins.onError(onError);
                    if (!emitter.isDisposed()) {
                        try {
                            emitter.observer.onError(onError);
                        }
                        finally {
                            DisposableHelper.dispose(emitter);
                        }
                    }
                    else {
                        TextLayouts.onError(onError);
                    }
                }
                return;
            }
            default: {
                Throwable error;
                try {
                    error = ((ErrorSupplier)source).error;
                    if (error == null) {
                        // A null error becomes a NullPointerException, which the catch below then
                        // signals as the error.
                        throw ExceptionHelper.createNullPointer("Supplier returned a null Throwable.");
                    }
                    final TerminatedError terminated = ExceptionHelper.TERMINATED;
                }
                catch (final Throwable t) {
                    error = t;
                    RxJavaPlugins.onError(error);
                }
                // EmptyDisposable.error calls onSubscribe and then onError on the observer.
                EmptyDisposable.error(error, observer);
                return;
            }
        }
    }
}
