// Replacement for ObjectBox's DataTransformer: turns a subscription's data into what the observer gets.
package io.objectbox.reactive;

public interface DataTransformer<FROM, TO> {
    TO transform(FROM source) throws Exception;
}
