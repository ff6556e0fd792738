/*
 * Writes an EmjPack into an ObjectBox store using three native collect calls for one put. The
 * first carries four strings, the second four longs, and the third the id with index, syncStatus
 * and the two flags. Flag 1 on the first call opens the put, 0 on the second adds to it, and 2 on
 * the third completes it and returns the stored id, which is set back on the entity.
 */
package emmo.diary.app.entity.db;

import io.objectbox.internal.IdGetter;

import app.db.schema.EmjPackTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

@SuppressWarnings("unused")
final public class EmjPackCursor extends Cursor<EmjPack> {

    public final static IdGetter<EmjPack> ENTITY_CREATOR = EmjPackTable.cursorFactory;
    public final static int RECORD_NAME_ID = EmjPackTable.recordNameColumn.id;
    public final static int ICLOUD_SYNC_ID = EmjPackTable.icloudSyncColumn.id;
    public final static int CREATE_TIME_ID = EmjPackTable.createTimeColumn.id;
    public final static int UPDATE_TIME_ID = EmjPackTable.updateTimeColumn.id;
    public final static int TYPE_ID = EmjPackTable.typeColumn.id;

    public final static int INDEX_ID = EmjPackTable.indexColumn.id;
    public final static int COLOR_ID = EmjPackTable.colorColumn.id;
    public final static int IS_DELETE_ID = EmjPackTable.isDeleteColumn.id;
    public final static int UUID_ID = EmjPackTable.uuidColumn.id;
    public final static int SYNC_STATUS_ID = EmjPackTable.syncStatusColumn.id;
    public final static int SERVER_ID_ID = EmjPackTable.serverIdColumn.id;
    public final static int SERVER_VERSION_ID = EmjPackTable.serverVersionColumn.id;

    public EmjPackCursor(Transaction tx, long cursor, BoxStore boxStoreIn) {
        super(tx, cursor, EmjPackTable.instance, boxStoreIn);
    }

    @Override
    public final long put(EmjPack entity) {
        String recordName = entity.getRecordName();
        int recordNameColIdx = recordName != null ? RECORD_NAME_ID : 0;

        String color = entity.getColor();
        int colorColIdx = color != null ? COLOR_ID : 0;
        String uuid = entity.getUuid();
        int uuidColIdx = uuid != null ? UUID_ID : 0;
        String serverId = entity.getServerId();
        int serverIdColIdx = serverId != null ? SERVER_ID_ID : 0;

        // A null string arrives with property id 0 and is skipped; the key 0 is ignored until the
        // completing call.
        collect400000(cursor, 0L,
            1,
            recordNameColIdx, recordName,
            colorColIdx, color,
            uuidColIdx, uuid,
            serverIdColIdx, serverId
        );

        long createTime = entity.getCreateTime();
        long updateTime = entity.getUpdateTime();
        long serverVersion = entity.getServerVersion();
        long type = entity.getType();

        // Key 0 and flag 0: these longs join the open put without completing it.
        collect004000(cursor,
            0, 0,
            CREATE_TIME_ID, createTime,
            UPDATE_TIME_ID, updateTime,
            SERVER_VERSION_ID, serverVersion,
            TYPE_ID, type
        );

        Boolean icloudSync = entity.getIcloudSync();
        // A null Boolean leaves icloudSync out of the put by passing property id 0.
        int icloudSyncColIdx = icloudSync != null ? ICLOUD_SYNC_ID : 0;

        long id = entity.getId();
        long index = entity.getIndex();
        long syncStatus = entity.getSyncStatus();

        // The index check runs first, so a null icloudSync is never unboxed, which would throw a
        // NullPointerException. For example, null gives 0 for the value and 0 for the property id.
        long isICloudSync = (icloudSyncColIdx != 0 && icloudSync) ? 1L : 0L;
        long isDelete = entity.isDelete() ? 1L : 0L;

        // Flag 2 completes the put; index and syncStatus are sent as longs.
        long idOfTable = collect004000(cursor,
            id, 2,
            INDEX_ID, index,
            SYNC_STATUS_ID, syncStatus,
            icloudSyncColIdx, isICloudSync,
            IS_DELETE_ID, isDelete
        );
        entity.setId(idOfTable);
        return idOfTable;
    }

    @Override
    public final long getId(EmjPack entity) {
        return entity.getId();
    }

}
