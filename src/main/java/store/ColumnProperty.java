package store;

import io.objectbox.Property;

/**
 * A stored column of an entity table: an ObjectBox Property given as (model id, type, Java name,
 * stored name, flags). The column named "id" is the entity's id.
 */
public class ColumnProperty extends Property<Object> {
    public ColumnProperty(int id, Class<?> type, String name, String dbName, int flags) {
        super(null, id - 1, id, type, name, "id".equals(name), dbName);
    }
}
