/*
 * Adapts the app's table descriptions to ObjectBox's EntityInfo. An implementer supplies its
 * columns, table name and cursor factory, and every default method here answers ObjectBox from
 * those three. The table name serves as both entity name and stored name. Entity id and id getter
 * throw UnsupportedOperationException.
 */
package store;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * The schema of one entity (the ObjectBox EntityInfo) as the app's tables give it: columns, entity
 * class, table name and cursor factory.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public interface EntityTable extends EntityInfo {
    ColumnProperty[] getColumns();

    String getTableName();

    CursorFactory getEntityFactory();

    @Override
    default Property[] getAllProperties() {
        return getColumns();
    }

    @Override
    default String getEntityName() {
        return getTableName();
    }

    @Override
    default String getDbName() {
        return getTableName();
    }

    @Override
    default Property getIdProperty() {
        // The first column whose isId flag is set wins, and null comes back when no column has it.
        for (ColumnProperty column : getColumns()) {
            if (column.isId) return column;
        }
        return null;
    }

    @Override
    default CursorFactory getCursorFactory() {
        return getEntityFactory();
    }

    @Override
    default int getEntityId() {
        throw new UnsupportedOperationException("The tables carry no entity id");
    }

    @Override
    default IdGetter getIdGetter() {
        throw new UnsupportedOperationException("The box reads ids itself");
    }
}
