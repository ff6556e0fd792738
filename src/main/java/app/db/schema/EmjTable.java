/*
 * Describes how Emj entities are stored: table name, entity class, cursor factory and 17 column
 * descriptors, reached through the EntityTable interface. The static initializer builds the single
 * instance and every descriptor once when the class loads. The getters only return those statics
 * or constants, so the instance holds no state. Each emoji row keeps a local path and remote URL,
 * description, rate, type, index, a String packId, deletion and sync fields, plus work and author
 * ids and a creation date.
 */
package app.db.schema;

import store.ColumnProperty;
import store.EntityTable;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import emmo.diary.app.entity.db.EmjCursor;
import emmo.diary.app.entity.db.Emj;

public final class EmjTable implements EntityTable {
    public static final CursorFactory<Emj> entityFactory;
    /**
     * Holds an IdGetter that reads the entity id through Emj::getId.
     */
    public static final IdGetter<Emj> cursorFactory;
    public static final EmjTable instance;
    public static final ColumnProperty pathColumn;
    public static final ColumnProperty remoteUrlColumn;
    public static final ColumnProperty descColumn;
    public static final ColumnProperty rateColumn;
    public static final ColumnProperty typeColumn;
    public static final ColumnProperty indexColumn;
    public static final ColumnProperty packIdColumn;
    public static final ColumnProperty isDeleteColumn;
    public static final ColumnProperty uuidColumn;
    public static final ColumnProperty localBackupExtrasColumn;
    public static final ColumnProperty syncStatusColumn;
    public static final ColumnProperty serverIdColumn;
    public static final ColumnProperty serverVersionColumn;
    public static final ColumnProperty workIdColumn;
    public static final ColumnProperty authorIdColumn;
    public static final ColumnProperty createDateValueColumn;
    public static final ColumnProperty[] columns;

    static {
        entityFactory = EmjCursor::new;
        cursorFactory = Emj::getId;
        instance = new EmjTable();
        // Numbers follow the property, not its place: path is 2 and remoteUrl, declared next, is
        // 11. Used numbers are 1 to 4 and 7 to 19, so 5 and 6 appear nowhere in this table.
        pathColumn = new ColumnProperty(2, String.class, "path", "path", 0);
        remoteUrlColumn = new ColumnProperty(11, String.class, "remoteUrl", "remoteUrl", 0);
        // desc keeps that exact name as its database name, as every column here does.
        descColumn = new ColumnProperty(3, String.class, "desc", "desc", 0);
        rateColumn = new ColumnProperty(4, int.class, "rate", "rate", 0);
        typeColumn = new ColumnProperty(8, int.class, "type", "type", 0);
        indexColumn = new ColumnProperty(9, int.class, "index", "index", 0);
        // packId is a String rather than the long id used in EmjPack's id descriptor.
        packIdColumn = new ColumnProperty(12, String.class, "packId", "packId", 0);
        // isDelete is number 7, the lowest of the columns declared after packId, which shows
        // declaration order and numbering differ.
        isDeleteColumn = new ColumnProperty(7, boolean.class, "isDelete", "isDelete", 0);
        uuidColumn = new ColumnProperty(10, String.class, "uuid", "uuid", 0);
        // localBackupExtras is number 16 though declared before the sync fields numbered 13 to 15.
        localBackupExtrasColumn = new ColumnProperty(16, String.class, "localBackupExtras", "localBackupExtras", 0);
        syncStatusColumn = new ColumnProperty(13, int.class, "syncStatus", "syncStatus", 0);
        serverIdColumn = new ColumnProperty(14, String.class, "serverId", "serverId", 0);
        serverVersionColumn = new ColumnProperty(15, long.class, "serverVersion", "serverVersion", 0);
        // workId, authorId and createDateValue take the highest numbers, 17 to 19.
        workIdColumn = new ColumnProperty(17, String.class, "workId", "workId", 0);
        authorIdColumn = new ColumnProperty(18, String.class, "authorId", "authorId", 0);
        // createDateValue is a long, the only date-like column in this table.
        createDateValueColumn = new ColumnProperty(19, long.class, "createDateValue", "createDateValue", 0);
        // Holds 17 entries, the inline id descriptor then the fields in declaration order;
        // assigning the fields first keeps null out of every slot.
        columns = new ColumnProperty[]{
            new ColumnProperty(1, long.class, "id", "id", 0),
            EmjTable.pathColumn,
            EmjTable.remoteUrlColumn,
            EmjTable.descColumn,
            EmjTable.rateColumn,
            EmjTable.typeColumn,
            EmjTable.indexColumn,
            EmjTable.packIdColumn,
            EmjTable.isDeleteColumn,
            EmjTable.uuidColumn,
            EmjTable.localBackupExtrasColumn,
            EmjTable.syncStatusColumn,
            EmjTable.serverIdColumn,
            EmjTable.serverVersionColumn,
            EmjTable.workIdColumn,
            EmjTable.authorIdColumn,
            EmjTable.createDateValueColumn
        };
    }

    @Override
    public final ColumnProperty[] getColumns() {
        // Returns the shared static array, not a copy, on every call.
        return EmjTable.columns;
    }

    @Override
    public final Class getEntityClass() {
        return Emj.class;
    }

    @Override
    public final String getTableName() {
        // The table name equals the entity's simple class name, Emj.
        return "Emj";
    }

    @Override
    public final CursorFactory getEntityFactory() {
        // Hands out the EmjCursor constructor reference assigned at class load.
        return EmjTable.entityFactory;
    }
}
