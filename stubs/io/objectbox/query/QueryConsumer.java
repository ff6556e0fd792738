// Replacement for ObjectBox's QueryConsumer: receives each object that Query.forEach finds.
package io.objectbox.query;

public interface QueryConsumer<T> {
    void accept(T data);
}
