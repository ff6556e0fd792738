// Replacement for ObjectBox's Scheduler: the thread a subscription delivers on.
package io.objectbox.reactive;

public interface Scheduler {
    void run(Runnable task);
}
