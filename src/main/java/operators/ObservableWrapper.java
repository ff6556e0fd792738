/*
 * Base class for operators that keep the upstream Observable they subscribe to from their own
 * subscribeActual.
 */
package operators;

import io.reactivex.rxjava3.core.Observable;

/** @noinspection unchecked*/
public abstract class ObservableWrapper extends Observable {
    public final Observable source;

    public ObservableWrapper(final Observable source) {
        this.source = source;
    }
}
