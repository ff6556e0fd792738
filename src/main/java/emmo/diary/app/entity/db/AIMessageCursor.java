/*
 * Writes an AIMessage into an ObjectBox store with two native collect calls that share one put.
 * The first carries four strings. The second carries content, the id, createdAt, seq and the read
 * and delete flags. Only the second call completes the put, so its return value is the stored id,
 * which is set back on the entity before put returns it.
 */
package emmo.diary.app.entity.db;

import io.objectbox.internal.IdGetter;

import app.db.schema.AIMessageTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

@SuppressWarnings("unused")
public final class AIMessageCursor extends Cursor<AIMessage> {

    public final static IdGetter<AIMessage> ENTITY_CREATOR = AIMessageTable.cursorFactory;
    public final static int CONTENT_ID = AIMessageTable.uuidColumn.id;
    public final static int ROLE_ID = AIMessageTable.convUuidColumn.id;
    public final static int MODEL_ID   = AIMessageTable.userIdColumn.id;
    public final static int EXTRA_ID   = AIMessageTable.roleColumn.id;
    public final static int LABEL_ID   = AIMessageTable.contentColumn.id;
    public final static int TIMESTAMP_ID   = AIMessageTable.createdAtColumn.id;
    public final static int SEQUENCE_ID   = AIMessageTable.seqColumn.id;
    public final static int DELIVERED_ID   = AIMessageTable.isReadColumn.id;
    public final static int STATUS_ID  = AIMessageTable.isDeleteColumn.id;

    public AIMessageCursor(Transaction tx, long cursor, BoxStore boxStoreIn) {
        super(tx, cursor, AIMessageTable.instance, boxStoreIn);
    }

    @Override
    public final long put(AIMessage entity) {
        String uuid = entity.getUuid();
        int uuidColIdx = uuid != null ? CONTENT_ID : 0;
        String convUuid = entity.getConvUuid();
        int convUuidColIdx = convUuid != null ? ROLE_ID : 0;
        String userId = entity.getUserId();
        int userIdColIdx = userId != null ? MODEL_ID : 0;
        String role = entity.getRole();
        int roleColIdx = role != null ? EXTRA_ID : 0;

        // Flag 1 starts the put. Passing a property id of 0 for a null string leaves that property
        // unwritten.
        collect400000(cursor, 0L,
            1,
            uuidColIdx, uuid,
            convUuidColIdx, convUuid,
            userIdColIdx, userId,
            roleColIdx, role);


        // row: 4 (content)
        String content = entity.getContent();
        // content goes in the second call because this first call has only four string slots.
        int contentColIdx = content != null ? LABEL_ID : 0;
        long id = entity.getId();
        long createdAt = entity.getCreatedAt();
        long seq = entity.getSeq();
        long isRead = entity.isRead() ? 1L : 0L;
        // isRead is sent in a long slot and isDelete in an int slot; both encode true as 1 and
        // false as 0.
        int isDelete = entity.isDelete() ? 1 : 0;

        // Flag 2 completes the put and returns the stored id. Every unused string, blob, int,
        // float and double slot carries property id 0 and is ignored.
        long idOfTable = collect313311(cursor,
            id, 2,
            contentColIdx, content,
            0, null,
            0, null,
            0, null,
            TIMESTAMP_ID, createdAt,
            SEQUENCE_ID, seq,
            DELIVERED_ID, isRead,
            STATUS_ID, isDelete,
            0, 0,
            0, 0,
            0, 0,
            0, 0
        );
        entity.setId(idOfTable);
        return idOfTable;
    }



    @Override
    public final long getId(AIMessage entity) {
        return entity.getId();
    }

}
