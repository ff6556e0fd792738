// Replacement for ObjectBox's DataSubscription: stops an observer from getting further data.
package io.objectbox.reactive;

public interface DataSubscription {
    void cancel();

    boolean isCanceled();
}
