/*
 * Describes how AIConversation entities are stored: a table name, the entity class, a cursor
 * factory and an ordered array of six column descriptors, offered through the EntityTable
 * interface. The static initializer builds everything once when the class loads. Every getter
 * returns one of those static values or a constant, so the single shared instance holds no state
 * of its own.
 */
package app.db.schema;

import store.ColumnProperty;
import store.EntityTable;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import emmo.diary.app.entity.db.AIConversationCursor;
import emmo.diary.app.entity.db.AIConversation;

public final class AIConversationTable implements EntityTable {
    public static final CursorFactory<AIConversation> entityFactory;
    /**
     * Holds the IdGetter that reads an entity's id through AIConversation::getId.
     */
    public static final IdGetter<AIConversation> cursorFactory;
    public static final AIConversationTable instance;
    public static final ColumnProperty uuidColumn;
    public static final ColumnProperty userIdColumn;
    public static final ColumnProperty createdAtColumn;
    public static final ColumnProperty updatedAtColumn;
    public static final ColumnProperty titleColumn;
    public static final ColumnProperty[] columns;

    static {
        entityFactory = AIConversationCursor::new;
        cursorFactory = AIConversation::getId;
        instance = new AIConversationTable();
        // These fields must be assigned before the columns array is built, because the array
        // copies the references at that moment and would otherwise hold nulls.
        uuidColumn = new ColumnProperty(2, String.class, "uuid", "uuid", 0);
        userIdColumn = new ColumnProperty(3, String.class, "userId", "user_id", 0);
        createdAtColumn = new ColumnProperty(4, long.class, "createdAt", "created_at", 0);
        updatedAtColumn = new ColumnProperty(5, long.class, "updatedAt", "updated_at", 0);
        titleColumn = new ColumnProperty(6, String.class, "title", "title", 0);
        // The id descriptor (number 1, long) lives only in this array and has no field of its own.
        columns = new ColumnProperty[]{
            new ColumnProperty(1, long.class, "id", "id", 0),
            AIConversationTable.uuidColumn,
            AIConversationTable.userIdColumn,
            AIConversationTable.createdAtColumn,
            AIConversationTable.updatedAtColumn,
            AIConversationTable.titleColumn
        };
    }

    @Override
    public final ColumnProperty[] getColumns() {
        // Returns the same static array on every call rather than a copy, so a write into it by
        // any caller is seen by all.
        return AIConversationTable.columns;
    }

    @Override
    public final Class getEntityClass() {
        return AIConversation.class;
    }

    @Override
    public final String getTableName() {
        return "AIConversation";
    }

    @Override
    public final CursorFactory getEntityFactory() {
        return AIConversationTable.entityFactory;
    }
}
