/*
 * Writes an Emj into an ObjectBox store through four native collect calls that make up one put.
 * Two batches carry four strings each, one call carries authorId plus the longs and ints, and a
 * final call carries the id and the delete flag. The first call opens the put with flag 1, the two
 * middle ones pass 0, and the last completes it with flag 2. That last call returns the stored id,
 * which is copied onto the entity.
 */
package emmo.diary.app.entity.db;

import io.objectbox.internal.IdGetter;

import app.db.schema.EmjTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

@SuppressWarnings("unused")
final public class EmjCursor extends Cursor<Emj> {

    public final static IdGetter<Emj> ENTITY_CREATOR = EmjTable.cursorFactory;
    public final static int PATH_ID = EmjTable.pathColumn.id;
    public final static int REMOTE_URL_ID = EmjTable.remoteUrlColumn.id;
    public final static int DESC_ID = EmjTable.descColumn.id;
    public final static int RATE_ID = EmjTable.rateColumn.id;
    public final static int TYPE_ID = EmjTable.typeColumn.id;
    public final static int INDEX_ID = EmjTable.indexColumn.id;
    public final static int PACK_ID = EmjTable.packIdColumn.id;
    public final static int IS_DELETE_ID = EmjTable.isDeleteColumn.id;
    public final static int UUID_ID = EmjTable.uuidColumn.id;
    public final static int LOCAL_BACKUP_EXTRAS_ID = EmjTable.localBackupExtrasColumn.id;
    public final static int SYNC_STATUS_ID = EmjTable.syncStatusColumn.id;
    public final static int SERVER_ID_ID = EmjTable.serverIdColumn.id;
    public final static int SERVER_VERSION_ID = EmjTable.serverVersionColumn.id;
    public final static int WORK_ID_ID = EmjTable.workIdColumn.id;
    public final static int AUTHOR_ID_ID = EmjTable.authorIdColumn.id;
    public final static int CREATE_DATE_VALUE_ID = EmjTable.createDateValueColumn.id;

    public EmjCursor(Transaction tx, long cursor, BoxStore boxStoreIn) {
        super(tx, cursor, EmjTable.instance, boxStoreIn);
    }

    @Override
    public final long put(Emj entity) {
        String path = entity.getPath();
        // A null string gets property id 0, which makes the collect call skip it, so nothing is
        // written for that property.
        int pathColIdx = path != null ? PATH_ID : 0;
        String remoteUrl = entity.getRemoteUrl();
        int remoteUrlColIdx = remoteUrl != null ? REMOTE_URL_ID : 0;
        String desc = entity.getDesc();
        int descColIdx = desc != null ? DESC_ID : 0;
        String packId = entity.getPackId();
        int packIdColIdx = packId != null ? PACK_ID :0;

        // Flag 1 opens the put; the key is 0 because only the completing call reads it.
        collect400000(cursor, 0L,
            1,
            pathColIdx, path,
            remoteUrlColIdx, remoteUrl,
            descColIdx, desc,
            packIdColIdx, packId
        );

        String uuid = entity.getUuid();
        int uuidColIdx = uuid != null ? UUID_ID : 0;
        String localBackupExtras = entity.getLocalBackupExtras();
        int localBackupExtrasColIdx = localBackupExtras != null ? LOCAL_BACKUP_EXTRAS_ID : 0;
        String serverId = entity.getServerId();
        int serverIdColIdx = serverId != null ? SERVER_ID_ID : 0;
        String workId = entity.getWorkId();
        int workIdColIdx = workId != null ? WORK_ID_ID : 0;

        // Flag 0 adds four more strings to the open put.
        collect400000(cursor, 0L,
            0,
            uuidColIdx, uuid,
            localBackupExtrasColIdx, localBackupExtras,
            serverIdColIdx, serverId,
            workIdColIdx, workId
        );


        String authorId = entity.getAuthorId();
        int authorIdColIdx = authorId != null ? AUTHOR_ID_ID : 0;
        long serverVersion = entity.getServerVersion();
        long createDateValue = entity.getCreateDateValue();
        // rate is read as a long and sent in a long slot, while type, index and syncStatus fill
        // the three int slots.
        long rate = entity.getRate();
        int type = entity.getType();
        int index = entity.getIndex();
        int syncStatus = entity.getSyncStatus();

        // authorId is the only string here. The other string slots and the blob, float and double
        // slots carry property id 0 and are skipped.
        collect313311(cursor,
            0, 0,
            authorIdColIdx, authorId,
            0, null,
            0, null,
            0, null,
            SERVER_VERSION_ID, serverVersion,
            CREATE_DATE_VALUE_ID, createDateValue,
            RATE_ID, rate,
            TYPE_ID, type,
            INDEX_ID, index,
            SYNC_STATUS_ID, syncStatus,
            0, 0,
            0, 0
        );

        long id = entity.getId();
        // isDelete becomes 1 or 0 and travels in a long slot.
        long isDelete = entity.isDelete() ? 1L : 0L;

        // Flag 2 completes the put and returns the id, which is newly assigned when the entity's
        // id was 0. The three spare long slots are skipped.
        long idOfTable = collect004000(cursor,
            id, 2,
            IS_DELETE_ID, isDelete,
            0, 0,
            0, 0,
            0, 0
        );
        entity.setId(idOfTable);
        return idOfTable;
    }



    @Override
    public final long getId(Emj entity) {
        return entity.getId();
    }

}
