/*
 * Describes how EmjPack entities are stored: table name, entity class, cursor factory and 13
 * ordered column descriptors, exposed through EntityTable. The static initializer creates the
 * single instance and all descriptors once at class load. Every getter returns one of those
 * statics or a constant, so no per-instance state exists. Beyond creation and update times, type,
 * index and color, each pack carries a uuid, a delete flag and server sync fields.
 */
package app.db.schema;

import store.ColumnProperty;
import store.EntityTable;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import emmo.diary.app.entity.db.EmjPackCursor;
import emmo.diary.app.entity.db.EmjPack;

public final class EmjPackTable implements EntityTable {
    public static final CursorFactory<EmjPack> entityFactory;
    /**
     * Holds an IdGetter that reads the entity id through EmjPack::getId.
     */
    public static final IdGetter<EmjPack> cursorFactory;
    public static final EmjPackTable instance;
    public static final ColumnProperty recordNameColumn;
    public static final ColumnProperty icloudSyncColumn;
    public static final ColumnProperty createTimeColumn;
    public static final ColumnProperty updateTimeColumn;
    public static final ColumnProperty typeColumn;
    public static final ColumnProperty indexColumn;
    public static final ColumnProperty colorColumn;
    public static final ColumnProperty isDeleteColumn;
    public static final ColumnProperty uuidColumn;
    public static final ColumnProperty syncStatusColumn;
    public static final ColumnProperty serverIdColumn;
    public static final ColumnProperty serverVersionColumn;
    public static final ColumnProperty[] columns;

    static {
        entityFactory = EmjPackCursor::new;
        cursorFactory = EmjPack::getId;
        instance = new EmjPackTable();
        // Database names match property names for every column in this table; none is converted to
        // snake_case.
        recordNameColumn = new ColumnProperty(2, String.class, "recordName", "recordName", 0);
        // Described with the boxed Boolean.class, while isDelete uses primitive boolean.class, so
        // only this flag's property type can hold null on the Java side.
        icloudSyncColumn = new ColumnProperty(3, Boolean.class, "icloudSync", "icloudSync", 0);
        createTimeColumn = new ColumnProperty(4, long.class, "createTime", "createTime", 0);
        updateTimeColumn = new ColumnProperty(5, long.class, "updateTime", "updateTime", 0);
        typeColumn = new ColumnProperty(6, int.class, "type", "type", 0);
        // index is an int column; its database name is the word index unchanged.
        indexColumn = new ColumnProperty(7, int.class, "index", "index", 0);
        // Numbering jumps from 7 to 9 here, so no descriptor in this table uses 8.
        colorColumn = new ColumnProperty(9, String.class, "color", "color", 0);
        isDeleteColumn = new ColumnProperty(10, boolean.class, "isDelete", "isDelete", 0);
        uuidColumn = new ColumnProperty(11, String.class, "uuid", "uuid", 0);
        // syncStatus, serverId and serverVersion take numbers 12 to 14, the same trio of sync
        // fields Diary and Emj declare.
        syncStatusColumn = new ColumnProperty(12, int.class, "syncStatus", "syncStatus", 0);
        serverIdColumn = new ColumnProperty(13, String.class, "serverId", "serverId", 0);
        serverVersionColumn = new ColumnProperty(14, long.class, "serverVersion", "serverVersion", 0);
        // Holds 13 entries: the inline id descriptor (1, long) followed by the twelve fields in
        // declaration order, which here also matches ascending number order.
        columns = new ColumnProperty[]{
            new ColumnProperty(1, long.class, "id", "id", 0),
            EmjPackTable.recordNameColumn,
            EmjPackTable.icloudSyncColumn,
            EmjPackTable.createTimeColumn,
            EmjPackTable.updateTimeColumn,
            EmjPackTable.typeColumn,
            EmjPackTable.indexColumn,
            EmjPackTable.colorColumn,
            EmjPackTable.isDeleteColumn,
            EmjPackTable.uuidColumn,
            EmjPackTable.syncStatusColumn,
            EmjPackTable.serverIdColumn,
            EmjPackTable.serverVersionColumn
        };
    }

    @Override
    public final ColumnProperty[] getColumns() {
        // Returns the same static array on each call rather than a copy.
        return EmjPackTable.columns;
    }

    @Override
    public final Class getEntityClass() {
        return EmjPack.class;
    }

    @Override
    public final String getTableName() {
        // The table name equals the entity's simple class name, EmjPack.
        return "EmjPack";
    }

    @Override
    public final CursorFactory getEntityFactory() {
        // Hands out the EmjPackCursor constructor reference assigned in the static initializer.
        return EmjPackTable.entityFactory;
    }
}
