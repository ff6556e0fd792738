/*
 * Describes how AIMessage entities are stored: a table name, the entity class, a cursor factory
 * and ten ordered column descriptors, reached through EntityTable. The static initializer builds
 * everything once when the class loads. Each getter returns a static value or a constant, so the
 * single instance is shared without state. Messages carry a role, content, an int seq and flags
 * for read and delete.
 */
package app.db.schema;

import store.ColumnProperty;
import store.EntityTable;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import emmo.diary.app.entity.db.AIMessageCursor;
import emmo.diary.app.entity.db.AIMessage;

public final class AIMessageTable implements EntityTable {
    public static final CursorFactory<AIMessage> entityFactory;
    public static final IdGetter<AIMessage> cursorFactory;
    public static final AIMessageTable instance;
    public static final ColumnProperty uuidColumn;
    public static final ColumnProperty convUuidColumn;
    public static final ColumnProperty userIdColumn;
    public static final ColumnProperty roleColumn;
    public static final ColumnProperty contentColumn;
    public static final ColumnProperty createdAtColumn;
    public static final ColumnProperty seqColumn;
    public static final ColumnProperty isReadColumn;
    public static final ColumnProperty isDeleteColumn;
    public static final ColumnProperty[] columns;

    static {
        // getEntityFactory hands out this constructor reference, which builds an AIMessageCursor
        // each time a cursor is requested.
        entityFactory = AIMessageCursor::new;
        // Holds an IdGetter that reads the entity id through AIMessage::getId.
        cursorFactory = AIMessage::getId;
        instance = new AIMessageTable();
        // Numbers run 2 to 10 in declaration order, with 1 taken by the inline id descriptor;
        // multi-word names map to snake_case, for example isDelete to is_delete.
        uuidColumn = new ColumnProperty(2, String.class, "uuid", "uuid", 0);
        convUuidColumn = new ColumnProperty(3, String.class, "convUuid", "conv_uuid", 0);
        userIdColumn = new ColumnProperty(4, String.class, "userId", "user_id", 0);
        roleColumn = new ColumnProperty(5, String.class, "role", "role", 0);
        contentColumn = new ColumnProperty(6, String.class, "content", "content", 0);
        createdAtColumn = new ColumnProperty(7, long.class, "createdAt", "created_at", 0);
        // seq is an int column, so its values stay within the 32-bit int range.
        seqColumn = new ColumnProperty(8, int.class, "seq", "seq", 0);
        isReadColumn = new ColumnProperty(9, boolean.class, "isRead", "is_read", 0);
        isDeleteColumn = new ColumnProperty(10, boolean.class, "isDelete", "is_delete", 0);
        // Built last so that every referenced field already holds its descriptor; the resulting
        // order is id, then fields as declared.
        columns = new ColumnProperty[]{
            new ColumnProperty(1, long.class, "id", "id", 0),
            AIMessageTable.uuidColumn,
            AIMessageTable.convUuidColumn,
            AIMessageTable.userIdColumn,
            AIMessageTable.roleColumn,
            AIMessageTable.contentColumn,
            AIMessageTable.createdAtColumn,
            AIMessageTable.seqColumn,
            AIMessageTable.isReadColumn,
            AIMessageTable.isDeleteColumn
        };
    }

    @Override
    public final ColumnProperty[] getColumns() {
        // Returns the shared static array on every call, not a copy.
        return AIMessageTable.columns;
    }

    @Override
    public final Class getEntityClass() {
        return AIMessage.class;
    }

    @Override
    public final String getTableName() {
        // The table name matches the entity's simple class name, AIMessage.
        return "AIMessage";
    }

    @Override
    public final CursorFactory getEntityFactory() {
        return AIMessageTable.entityFactory;
    }
}
