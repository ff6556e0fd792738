// Replacement for ObjectBox's QueryCondition: a test on one stored object (its values by property
// name), combinable with and/or.
package io.objectbox.query;

import java.util.Map;

public interface QueryCondition<T> {
    boolean matches(Map<String, Object> row);

    default QueryCondition<T> and(QueryCondition<T> other) {
        return row -> matches(row) && other.matches(row);
    }

    default QueryCondition<T> or(QueryCondition<T> other) {
        return row -> matches(row) || other.matches(row);
    }

    /** A stored number or boolean as a long (booleans 1/0, missing 0), as ObjectBox compares them. */
    static long number(Object value) {
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }
}
