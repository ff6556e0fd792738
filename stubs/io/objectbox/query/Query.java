// Replacement for ObjectBox's Query: finds the box's objects that meet the conditions, in the
// order asked (else by id), each time it is run; subscribe() reruns it after every change to the box.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.reactive.SubscriptionBuilder;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query<T> implements Closeable {
    private final Box<T> box;
    private final QueryCondition<?> condition;
    private final Comparator<Map.Entry<Long, HashMap<String, Object>>> order;

    Query(Box<T> box, QueryCondition<?> condition, Comparator<Map.Entry<Long, HashMap<String, Object>>> order) {
        this.box = box;
        this.condition = condition;
        this.order = order;
    }

    public List<T> find() {
        return find(0, 0);
    }

    /** limit 0 means no limit. */
    public List<T> find(long offset, long limit) {
        List<T> result = new ArrayList<>();
        List<Map.Entry<Long, HashMap<String, Object>>> rows = matches();
        for (long i = offset; i < rows.size() && (limit == 0 || i < offset + limit); i++) {
            Map.Entry<Long, HashMap<String, Object>> row = rows.get((int) i);
            result.add(box.fromRow(row.getKey(), row.getValue()));
        }
        return result;
    }

    public T findFirst() {
        List<T> first = find(0, 1);
        return first.isEmpty() ? null : first.get(0);
    }

    public T findUnique() {
        List<T> found = find(0, 2);
        if (found.size() > 1) throw new IllegalStateException("Query does not have a unique result (more than one)");
        return found.isEmpty() ? null : found.get(0);
    }

    /** Hands each matching object to the consumer, in the query's order, inside one read transaction. */
    public void forEach(QueryConsumer<T> consumer) {
        box.getStore().runInReadTx(() -> find().forEach(consumer::accept));
    }

    public long[] findIds() {
        return matches().stream().mapToLong(Map.Entry::getKey).toArray();
    }

    public long count() {
        return matches().size();
    }

    /** Removes the matching objects; returns how many. */
    public long remove() {
        long[] ids = findIds();
        for (long id : ids) box.remove(id);
        return ids.length;
    }

    public PropertyQuery property(Property<? super T> property) {
        return new PropertyQuery(this, property.name);
    }

    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(box.getStore(), box.getEntityClass(), this::find);
    }

    @Override
    public void close() {
        // nothing to free: the query holds no native resources
    }

    List<Map.Entry<Long, HashMap<String, Object>>> matches() {
        List<Map.Entry<Long, HashMap<String, Object>>> rows = new ArrayList<>();
        for (Map.Entry<Long, HashMap<String, Object>> row : box.rows()) {
            if (condition.matches(row.getValue())) rows.add(row);
        }
        if (order != null) rows.sort(order);
        return rows;
    }
}
