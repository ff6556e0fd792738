// Replacement for ObjectBox's Property: one stored field of an entity (its id, Java name and type);
// queries read the field of that name.
package io.objectbox;

import io.objectbox.query.QueryCondition;
import java.util.Objects;

/**
 * Unlike ObjectBox, where conditions run in the native query engine, equal() here returns Java
 * predicates checked against a row map.
 */
public class Property<T> {
    public final EntityInfo<T> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
    }

    public QueryCondition<T> equal(String value) {
        return QueryCondition.of(row -> Objects.equals(row.get(name), value));
    }

    public QueryCondition<T> equal(long value) {
        return QueryCondition.of(row -> QueryCondition.number(row.get(name)) == value);
    }

    public QueryCondition<T> equal(boolean value) {
        return equal(value ? 1L : 0L);
    }

    @Override
    public String toString() {
        return "Property \"" + name + "\" (id " + id + ")";
    }
}
