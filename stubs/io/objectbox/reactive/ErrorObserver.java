// Replacement for ObjectBox's ErrorObserver: receives what a subscription's query or transformer threw.
package io.objectbox.reactive;

public interface ErrorObserver {
    void onError(Throwable th);
}
