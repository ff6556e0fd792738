// Replacement for ObjectBox's QueryCondition: a test on one stored object (its values by property
// name), combinable with and/or. (A class, not a one-method interface, so that Kotlin's
// box.query { ... } finds the builder extension and not a lambda condition.)
package io.objectbox.query;

import java.util.Map;
import java.util.function.Predicate;

public abstract class QueryCondition<T> {
    public abstract boolean matches(Map<String, Object> row);

    public QueryCondition<T> and(QueryCondition<T> other) {
        return of(row -> matches(row) && other.matches(row));
    }

    public QueryCondition<T> or(QueryCondition<T> other) {
        return of(row -> matches(row) || other.matches(row));
    }

    public static <T> QueryCondition<T> of(Predicate<Map<String, Object>> test) {
        return new QueryCondition<T>() {
            @Override
            public boolean matches(Map<String, Object> row) {
                return test.test(row);
            }
        };
    }

    /** A stored number or boolean as a long (booleans 1/0, missing 0), as ObjectBox compares them. */
    public static long number(Object value) {
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }
}
