// Replacement for ObjectBox's DataObserver: receives a subscription's data.
package io.objectbox.reactive;

public interface DataObserver<T> {
    void onData(T data);
}
