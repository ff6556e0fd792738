package app.db.schema;

import store.ColumnProperty;
import store.EntityTable;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import emmo.diary.app.entity.db.DiaryCursor;
import emmo.diary.app.entity.db.Diary;

public final class DiaryTable implements EntityTable {
    public static final CursorFactory<Diary> entityFactory;
    /**
     * Holds an IdGetter that reads the entity id through Diary::getId.
     */
    public static final IdGetter<Diary> cursorFactory;
    public static final DiaryTable instance;

    /** The diary box of the open store. */
    public static io.objectbox.Box<Diary> box() {
        // This class keeps no box of its own, so the result is whatever the DiaryQueries companion
        // returns at call time.
        return DiaryQueries.Companion.getDiaryBox();
    }
    /**
     * Kept as its own field, unlike the other tables here, so the id descriptor can be referenced
     * by name as well as through the array.
     */
    public static final ColumnProperty idColumn;
    public static final ColumnProperty dateColumn;
    public static final ColumnProperty yearMonthColumn;
    public static final ColumnProperty createDateColumn;
    public static final ColumnProperty updateDateColumn;
    public static final ColumnProperty emjPathColumn;
    public static final ColumnProperty emjTypeColumn;
    public static final ColumnProperty emjRateColumn;
    public static final ColumnProperty emjDescribeColumn;
    public static final ColumnProperty emjWorkIdColumn;
    public static final ColumnProperty emjAuthorIdColumn;
    public static final ColumnProperty emjDownloadedAtColumn;
    public static final ColumnProperty titleColumn;
    public static final ColumnProperty titleBgPosColumn;
    public static final ColumnProperty contentColumn;
    public static final ColumnProperty foregroundAttrColumn;
    public static final ColumnProperty alignColumn;
    public static final ColumnProperty todoAttrColumn;
    public static final ColumnProperty attachAttrColumn;
    public static final ColumnProperty longitudeColumn;
    public static final ColumnProperty latitudeColumn;
    public static final ColumnProperty locationNameColumn;
    public static final ColumnProperty weatherColumn;
    public static final ColumnProperty stickerColumn;
    public static final ColumnProperty isDeleteColumn;
    public static final ColumnProperty uuidColumn;
    public static final ColumnProperty localBackupExtrasColumn;
    public static final ColumnProperty syncStatusColumn;
    public static final ColumnProperty serverIdColumn;
    public static final ColumnProperty serverVersionColumn;
    public static final ColumnProperty accessPermissionColumn;
    public static final ColumnProperty[] columns;

    static {
        entityFactory = DiaryCursor::new;
        cursorFactory = Diary::getId;
        instance = new DiaryTable();
        // Descriptor numbers are fixed per property, not per position: date is 11, yearMonth 21
        // and createDate 5. The 31 values are distinct and spread over 1 to 45, with 14 numbers in
        // that range unused. Moving a field changes its array position but not its number.
        idColumn = new ColumnProperty(1, long.class, "id", "id", 0);
        dateColumn = new ColumnProperty(11, long.class, "date", "date", 0);
        // yearMonth is held as a String, separate from the long date column, and keeps its
        // camelCase name in the database.
        yearMonthColumn = new ColumnProperty(21, String.class, "yearMonth", "yearMonth", 0);
        // Only createDate, updateDate and titleBgPos map to snake_case database names; every other
        // Diary property uses its property name unchanged.
        createDateColumn = new ColumnProperty(5, long.class, "createDate", "create_date", 0);
        updateDateColumn = new ColumnProperty(6, long.class, "updateDate", "update_date", 0);
        // The six emj columns, numbered 28 to 30 and 42 to 45, hold the entry's emoji path, type,
        // rate, description, work and author ids, and download time.
        emjPathColumn = new ColumnProperty(28, String.class, "emjPath", "emjPath", 0);
        emjTypeColumn = new ColumnProperty(29, int.class, "emjType", "emjType", 0);
        emjRateColumn = new ColumnProperty(30, int.class, "emjRate", "emjRate", 0);
        emjDescribeColumn = new ColumnProperty(42, String.class, "emjDescribe", "emjDescribe", 0);
        emjWorkIdColumn = new ColumnProperty(43, String.class, "emjWorkId", "emjWorkId", 0);
        emjAuthorIdColumn = new ColumnProperty(44, String.class, "emjAuthorId", "emjAuthorId", 0);
        emjDownloadedAtColumn = new ColumnProperty(45, long.class, "emjDownloadedAt", "emjDownloadedAt", 0);
        titleColumn = new ColumnProperty(7, String.class, "title", "title", 0);
        titleBgPosColumn = new ColumnProperty(8, int.class, "titleBgPos", "title_bg_pos", 0);
        contentColumn = new ColumnProperty(18, String.class, "content", "content", 0);
        foregroundAttrColumn = new ColumnProperty(14, String.class, "foregroundAttr", "foregroundAttr", 0);
        alignColumn = new ColumnProperty(15, int.class, "align", "align", 0);
        todoAttrColumn = new ColumnProperty(26, String.class, "todoAttr", "todoAttr", 0);
        attachAttrColumn = new ColumnProperty(27, String.class, "attachAttr", "attachAttr", 0);
        // longitude and latitude are the only double columns in this table.
        longitudeColumn = new ColumnProperty(31, double.class, "longitude", "longitude", 0);
        latitudeColumn = new ColumnProperty(32, double.class, "latitude", "latitude", 0);
        locationNameColumn = new ColumnProperty(36, String.class, "locationName", "locationName", 0);
        weatherColumn = new ColumnProperty(34, int.class, "weather", "weather", 0);
        stickerColumn = new ColumnProperty(35, String.class, "sticker", "sticker", 0);
        // The database name here is isDelete, not the snake_case is_delete used by the AIMessage
        // table.
        isDeleteColumn = new ColumnProperty(16, boolean.class, "isDelete", "isDelete", 0);
        uuidColumn = new ColumnProperty(33, String.class, "uuid", "uuid", 0);
        localBackupExtrasColumn = new ColumnProperty(41, String.class, "localBackupExtras", "localBackupExtras", 0);
        // syncStatus, serverId, serverVersion and accessPermission take numbers 37 to 40, with
        // localBackupExtras at 41 declared just before them.
        syncStatusColumn = new ColumnProperty(37, int.class, "syncStatus", "syncStatus", 0);
        serverIdColumn = new ColumnProperty(38, String.class, "serverId", "serverId", 0);
        serverVersionColumn = new ColumnProperty(39, long.class, "serverVersion", "serverVersion", 0);
        accessPermissionColumn = new ColumnProperty(40, int.class, "accessPermission", "accessPermission", 0);
        // Holds 31 entries in field declaration order with idColumn first; built last because it
        // reads every field above, and an unassigned one would leave a null slot.
        columns = new ColumnProperty[]{
            DiaryTable.idColumn,
            DiaryTable.dateColumn,
            DiaryTable.yearMonthColumn,
            DiaryTable.createDateColumn,
            DiaryTable.updateDateColumn,
            DiaryTable.emjPathColumn,
            DiaryTable.emjTypeColumn,
            DiaryTable.emjRateColumn,
            DiaryTable.emjDescribeColumn,
            DiaryTable.emjWorkIdColumn,
            DiaryTable.emjAuthorIdColumn,
            DiaryTable.emjDownloadedAtColumn,
            DiaryTable.titleColumn,
            DiaryTable.titleBgPosColumn,
            DiaryTable.contentColumn,
            DiaryTable.foregroundAttrColumn,
            DiaryTable.alignColumn,
            DiaryTable.todoAttrColumn,
            DiaryTable.attachAttrColumn,
            DiaryTable.longitudeColumn,
            DiaryTable.latitudeColumn,
            DiaryTable.locationNameColumn,
            DiaryTable.weatherColumn,
            DiaryTable.stickerColumn,
            DiaryTable.isDeleteColumn,
            DiaryTable.uuidColumn,
            DiaryTable.localBackupExtrasColumn,
            DiaryTable.syncStatusColumn,
            DiaryTable.serverIdColumn,
            DiaryTable.serverVersionColumn,
            DiaryTable.accessPermissionColumn
        };
    }

    @Override
    public final ColumnProperty[] getColumns() {
        // Returns the shared static array itself, so callers see the same instance each time.
        return DiaryTable.columns;
    }

    @Override
    public final Class getEntityClass() {
        return Diary.class;
    }

    @Override
    public final String getTableName() {
        // The table name equals the entity's simple class name, Diary.
        return "Diary";
    }

    @Override
    public final CursorFactory getEntityFactory() {
        return DiaryTable.entityFactory;
    }
}
