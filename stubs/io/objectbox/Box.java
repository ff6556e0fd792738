// Replacement for ObjectBox's Box: puts, gets and removes the objects of one entity class in its
// BoxStore. An object is stored as its property values read from its fields; id 0 means new, and the
// next id is assigned and written back. Reading makes a fresh object (no-arg constructor) and sets
// its fields. The properties come from the generated EntityInfo, or, for an @Entity class without
// one, from its fields of simple types.
package io.objectbox;

import io.objectbox.annotation.Id;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows live in store.table, keyed by id, each a map from property name to value, and writes call
 * store.changing for the entity class inside a transaction. put reads the id field, lets nextId
 * choose the stored id and writes it back into the object. fromRow reverses this by setting each
 * field by reflection; a primitive field keeps its constructed value when nothing is stored for
 * it. The constructor looks up one field for each property in the class chain and throws if any is
 * missing.
 */
public class Box<T> {
    private static final Set<Class<?>> STORABLE = Set.of(long.class, Long.class, int.class, Integer.class,
            short.class, Short.class, byte.class, Byte.class, boolean.class, Boolean.class, double.class,
            Double.class, float.class, Float.class, String.class, byte[].class);

    final BoxStore store;
    final Class<T> entityClass;
    private final String entityName;
    private final List<Property<T>> properties;
    private final Property<T> idProperty;
    private final Map<String, Field> fields = new HashMap<>();

    Box(BoxStore store, Class<T> entityClass, EntityInfo<T> info) {
        this.store = store;
        this.entityClass = entityClass;
        if (info != null) {
            entityName = info.getDbName() != null ? info.getDbName() : entityClass.getSimpleName();
            properties = Arrays.asList(info.getAllProperties());
            idProperty = info.getIdProperty() != null ? info.getIdProperty()
                    : properties.stream().filter(p -> p.isId || p.name.equals("id")).findFirst().orElseThrow();
        } else {
            entityName = entityClass.getSimpleName();
            properties = new ArrayList<>();
            Property<T> id = null;
            for (Class<?> c = entityClass; c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Only the listed simple types are picked up here, so fields such as a
                    // java.util.Date or a relation are skipped, although ObjectBox itself stores
                    // dates and relations.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !STORABLE.contains(f.getType())) continue;
                    boolean isId = f.isAnnotationPresent(Id.class) || (id == null && f.getName().equals("id"));
                    Property<T> p = new Property<>(null, properties.size(), properties.size() + 1, f.getType(), f.getName(), isId, f.getName());
                    properties.add(p);
                    if (f.isAnnotationPresent(Id.class) || id == null && isId) id = p;
                }
            }
            if (id == null) throw new IllegalArgumentException(entityClass + " has no id property");
            idProperty = id;
        }
        for (Property<T> p : properties) fields.put(p.name, field(p.name));
    }

    public long put(T entity) {
        return store.callInTxNoException(() -> {
            long id = putRow((Long) fields.get(idProperty.name).get(entity), toRow(entity));
            fields.get(idProperty.name).set(entity, id);
            return id;
        });
    }

    public void put(Collection<T> entities) {
        store.runInTx(() -> entities.forEach(this::put));
    }

    @SafeVarargs
    public final void put(T... entities) {
        put(Arrays.asList(entities));
    }

    public T get(long id) {
        return store.callInReadTx(() -> {
            HashMap<String, Object> row = store.table(entityName).get(id);
            return row == null ? null : fromRow(id, row);
        });
    }

    public List<T> getAll() {
        return store.callInReadTx(() -> {
            List<T> all = new ArrayList<>();
            store.table(entityName).forEach((id, row) -> all.add(fromRow(id, row)));
            return all;
        });
    }

    public long count() {
        return store.callInReadTx(() -> (long) store.table(entityName).size());
    }

    public boolean remove(long id) {
        return store.callInTxNoException(() -> {
            if (!store.table(entityName).containsKey(id)) return false;
            store.changing(entityClass);
            store.table(entityName).remove(id);
            return true;
        });
    }

    public boolean remove(T entity) {
        return remove(idOf(entity));
    }

    public void remove(Collection<T> entities) {
        store.runInTx(() -> entities.forEach(this::remove));
    }

    public void removeAll() {
        store.runInTx(() -> {
            store.changing(entityClass);
            store.table(entityName).clear();
        });
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, null);
    }

    public QueryBuilder<T> query(QueryCondition<? super T> condition) {
        return new QueryBuilder<>(this, condition);
    }

    public BoxStore getStore() {
        return store;
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    // ---- used by Cursor and Query ----

    /** Stores values given by property id (as a generated Cursor hands them over); returns the id. */
    long putValues(long id, Map<Integer, Object> values) {
        HashMap<String, Object> row = new HashMap<>();
        for (Property<T> p : properties) {
            if (!p.isId && values.containsKey(p.id)) row.put(p.name, convert(values.get(p.id), p.type));
        }
        return store.callInTxNoException(() -> putRow(id, row));
    }

    /** A copy of the stored objects (id, values) in id order, for a query to filter and sort. */
    public List<Map.Entry<Long, HashMap<String, Object>>> rows() {
        return store.callInReadTx(() -> new ArrayList<>(store.table(entityName).entrySet()));
    }

    public T fromRow(long id, Map<String, Object> row) {
        try {
            // Only a no-arg constructor is used here, whereas ObjectBox can also build an entity
            // through an all-properties constructor.
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> p : properties) {
                Object value = p.isId ? (Object) id : convert(row.get(p.name), fields.get(p.name).getType());
                if (value != null || !fields.get(p.name).getType().isPrimitive()) fields.get(p.name).set(entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + entityClass.getName() + " (needs a no-arg constructor)", e);
        }
    }

    private long putRow(long id, HashMap<String, Object> row) {
        store.changing(entityClass);
        long newId = store.nextId(entityName, id);
        store.table(entityName).put(newId, row);
        return newId;
    }

    private HashMap<String, Object> toRow(T entity) throws IllegalAccessException {
        HashMap<String, Object> row = new HashMap<>();
        for (Property<T> p : properties) {
            if (!p.isId) row.put(p.name, fields.get(p.name).get(entity));
        }
        return row;
    }

    private long idOf(T entity) {
        try {
            return (Long) fields.get(idProperty.name).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Field field(String name) {
        for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalStateException(entityClass.getName() + " has no field " + name);
    }

    /** A stored value as the given field type (a Cursor hands booleans over as 1/0, ints as longs). */
    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number || value instanceof Boolean)) return value;
        long n = QueryCondition.number(value);
        if (type == boolean.class || type == Boolean.class) return value instanceof Boolean ? value : n != 0;
        if (type == int.class || type == Integer.class) return (int) n;
        if (type == long.class || type == Long.class) return n;
        if (type == short.class || type == Short.class) return (short) n;
        if (type == byte.class || type == Byte.class) return (byte) n;
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) value).floatValue();
        return value;
    }
}
