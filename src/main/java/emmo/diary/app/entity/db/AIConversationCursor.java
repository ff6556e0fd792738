/*
 * Writes an AIConversation into an ObjectBox store through the library's native collect call. Each
 * getter value is paired with a property id taken from AIConversationTable. put sends three
 * strings and two timestamps together with the entity id in a single call. It then copies the id
 * the store returns back onto the entity.
 */
package emmo.diary.app.entity.db;

import io.objectbox.internal.IdGetter;

import app.db.schema.AIConversationTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

@SuppressWarnings("unused")
public final class AIConversationCursor extends Cursor<AIConversation> {

    public final static IdGetter<AIConversation> ENTITY_CREATOR = AIConversationTable.cursorFactory;
    public final static int TITLE_ID = AIConversationTable.uuidColumn.id;
    public final static int SUMMARY_ID = AIConversationTable.userIdColumn.id;
    public final static int CREATED_AT_ID = AIConversationTable.createdAtColumn.id;
    public final static int UPDATED_AT_ID = AIConversationTable.updatedAtColumn.id;
    public final static int OWNER_ID      = AIConversationTable.titleColumn.id;

    public AIConversationCursor(Transaction tx, long cursor, BoxStore boxStoreIn) {
        super(tx, cursor, AIConversationTable.instance, boxStoreIn);
    }

    @Override
    public final long put(AIConversation entity) {
        String uuid = entity.getUuid();
        // A property id of 0 tells the collect call to skip that slot, so a null string is left
        // unwritten rather than stored.
        int uuidColIdx = uuid != null ? TITLE_ID : 0;
        String userId = entity.getUserId();
        int userIdColIdx = userId != null ? SUMMARY_ID : 0;
        String title = entity.getTitle();
        int titleColIdx = title != null ? OWNER_ID : 0;


        // id
        long id = entity.getId();
        long createdAt = entity.getCreatedAt();
        long updatedAt = entity.getUpdatedAt();


        // Flag 3 both opens and completes the put in this one call. An id of 0 makes the store
        // assign a new one, and that id is returned here. Unused slots carry property id 0.
        long idOfTable = collect313311(cursor,
            id, 3,
            uuidColIdx, uuid,
            userIdColIdx, userId,
            titleColIdx, title,
            0, null,
            CREATED_AT_ID, createdAt,
            UPDATED_AT_ID, updatedAt,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0);
        entity.setId(idOfTable);
        return idOfTable;
    }



    @Override
    public final long getId(AIConversation entity) {
        return entity.getId();
    }
}
