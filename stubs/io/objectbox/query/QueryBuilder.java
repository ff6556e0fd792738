// Replacement for ObjectBox's QueryBuilder: collects conditions (joined by AND unless or() stands
// between two) and sort orders, then builds a Query.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike ObjectBox, which hands each condition to a native query builder, this stub keeps the
 * conditions as row predicates and ANDs the whole list in build().
 */
public class QueryBuilder<T> {
    public enum StringOrder { CASE_INSENSITIVE, CASE_SENSITIVE }

    /** order() flags, as ObjectBox numbers them. */
    private static final int DESCENDING = 1;
    private static final int CASE_SENSITIVE = 2;

    private final Box<T> box;
    private final List<QueryCondition<?>> conditions = new ArrayList<>();
    private Comparator<Map.Entry<Long, HashMap<String, Object>>> order;
    private boolean orNext;

    /** condition: a first condition (from Box.query(condition)), or null. */
    public QueryBuilder(Box<T> box, QueryCondition<? super T> condition) {
        this.box = box;
        if (condition != null) conditions.add(condition);
    }

    public QueryBuilder<T> equal(Property<? super T> property, String value, StringOrder order) {
        boolean cs = order == StringOrder.CASE_SENSITIVE;
        return add(QueryCondition.of(row -> {
            Object v = row.get(property.name);
            return v != null && value != null && (cs ? v.equals(value) : ((String) v).equalsIgnoreCase(value));
        }));
    }

    public QueryBuilder<T> equal(Property<? super T> property, long value) {
        return add(property.equal(value));
    }

    public QueryBuilder<T> equal(Property<? super T> property, boolean value) {
        return add(property.equal(value));
    }

    public QueryBuilder<T> notEqual(Property<? super T> property, long value) {
        return add(QueryCondition.of(row -> {
            Object v = row.get(property.name);
            return v == null || QueryCondition.number(v) != value;
        }));
    }

    public QueryBuilder<T> contains(Property<? super T> property, String value, StringOrder order) {
        boolean cs = order == StringOrder.CASE_SENSITIVE;
        return add(QueryCondition.of(row -> {
            Object v = row.get(property.name);
            return v != null && (cs ? ((String) v).contains(value) : ((String) v).toLowerCase().contains(value.toLowerCase()));
        }));
    }

    public QueryBuilder<T> between(Property<? super T> property, long value1, long value2) {
        return add(QueryCondition.of(row -> {
            long v = QueryCondition.number(row.get(property.name));
            return row.get(property.name) != null && v >= value1 && v <= value2;
        }));
    }

    public QueryBuilder<T> order(Property<? super T> property) {
        return order(property, 0);
    }

    /** flags: 1 = descending, 2 = case-sensitive for strings; nulls come first. */
    public QueryBuilder<T> order(Property<? super T> property, int flags) {
        // Only flags 1 and 2 are read here; ObjectBox's other order flags, such as nulls-last, are
        // ignored.
        boolean cs = (flags & CASE_SENSITIVE) != 0;
        Comparator<Map.Entry<Long, HashMap<String, Object>>> c = (a, b) ->
                compare(property.isId ? a.getKey() : a.getValue().get(property.name),
                        property.isId ? b.getKey() : b.getValue().get(property.name), cs);
        if ((flags & DESCENDING) != 0) c = c.reversed();
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    public QueryBuilder<T> or() {
        if (conditions.isEmpty()) throw new IllegalStateException("No previous condition to combine with or()");
        orNext = true;
        return this;
    }

    /**
     * Unlike ObjectBox, which throws if or() is still pending, and() here leaves it pending, so
     * the next condition is still ORed.
     */
    public QueryBuilder<T> and() {
        if (conditions.isEmpty()) throw new IllegalStateException("No previous condition to combine with and()");
        return this;
    }

    public Query<T> build() {
        if (orNext) throw new IllegalStateException("or() needs a condition after it");
        return new Query<>(box, QueryCondition.of(row -> conditions.stream().allMatch(c -> c.matches(row))), order);
    }

    private QueryBuilder<T> add(QueryCondition<?> condition) {
        if (orNext) {
            QueryCondition<?> before = conditions.remove(conditions.size() - 1);
            conditions.add(QueryCondition.of(row -> before.matches(row) || condition.matches(row)));
            orNext = false;
        } else {
            conditions.add(condition);
        }
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b, boolean caseSensitive) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof String) {
            return caseSensitive ? ((String) a).compareTo((String) b) : ((String) a).compareToIgnoreCase((String) b);
        }
        if (a instanceof Double || a instanceof Float) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Number || a instanceof Boolean) return Long.compare(QueryCondition.number(a), QueryCondition.number(b));
        return ((Comparable) a).compareTo(b);
    }
}
