/*
 * Writes an AIMemory into an ObjectBox store in two native collect calls. The first carries the
 * four string properties, and the second carries the id, two timestamps, lastMsgSeq and the read
 * flag. The calls must run in this order: only the first opens the put, and only the last
 * completes it and yields the stored id, which put writes back to the entity.
 */
package emmo.diary.app.entity.db;

import io.objectbox.internal.IdGetter;

import app.db.schema.AIMemoryTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

@SuppressWarnings("unused")
public final class AIMemoryCursor extends Cursor<AIMemory> {

    public final static IdGetter<AIMemory> ENTITY_CREATOR = AIMemoryTable.cursorFactory;
    public final static int TEXT_ID        = AIMemoryTable.uuidColumn.id;
    public final static int SOURCE_ID      = AIMemoryTable.convUuidColumn.id;
    public final static int KEY_ID         = AIMemoryTable.userIdColumn.id;
    public final static int TAG_ID         = AIMemoryTable.textColumn.id;
    public final static int CREATED_AT_ID  = AIMemoryTable.createdAtColumn.id;
    public final static int ENABLED_ID     = AIMemoryTable.updatedAtColumn.id;
    public final static int UPDATED_AT_ID  = AIMemoryTable.lastMsgSeqColumn.id;
    public final static int FLAG_ID        = AIMemoryTable.isReadColumn.id;

    public AIMemoryCursor(Transaction tx, long cursor, BoxStore boxStoreIn) {
        super(tx, cursor, AIMemoryTable.instance, boxStoreIn);
    }

    @Override
    public final long put(AIMemory entity) {
        String uuid = entity.getUuid();
        int uuidColIdx = uuid != null ? TEXT_ID : 0;
        String convUuid = entity.getConvUuid();
        int convUuidColIdx = convUuid != null ? AIMemoryCursor.SOURCE_ID : 0;
        String userId = entity.getUserId();
        int userIdColIdx = userId != null ? KEY_ID : 0;
        String text = entity.getText();
        int textColIdx = text != null ? TAG_ID : 0;

        // Flag 1 opens the put. The key argument is ignored until the completing call, so 0 is
        // passed. Null strings get property id 0 and are skipped.
        collect400000(cursor, 0L,
            1,
            uuidColIdx, uuid,
            convUuidColIdx, convUuid,
            userIdColIdx, userId,
            textColIdx, text);


        // id
        long id = entity.getId();
        long createdAt = entity.getCreatedAt();
        long updatedAt = entity.getUpdatedAt();
        long lastMsgSeq = entity.getLastMsgSeq();
        // The boolean is stored as a long, 1 for true and 0 for false.
        long isRead = entity.isRead() ? 1L : 0L;

        // Flag 2 completes the put started above and returns the id, which is newly assigned when
        // the entity's id was 0.
        long idOfTable = collect004000(cursor,
            id, 2,
            CREATED_AT_ID, createdAt,
            ENABLED_ID, updatedAt,
            UPDATED_AT_ID, lastMsgSeq,
            FLAG_ID, isRead
        );
        entity.setId(idOfTable);
        return idOfTable;
    }



    @Override
    public final long getId(AIMemory entity) {
        return entity.getId();
    }

}
