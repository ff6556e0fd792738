/*
 * Describes how AIMemory entities are stored: table name, entity class, cursor factory and nine
 * ordered column descriptors, exposed through EntityTable. The static initializer builds all of it
 * once at class load. The getters only return those static values or constants, so the shared
 * instance carries no state. A row carries two string links, convUuid and userId, beside its own
 * uuid.
 */
package app.db.schema;

import store.ColumnProperty;
import store.EntityTable;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import emmo.diary.app.entity.db.AIMemoryCursor;
import emmo.diary.app.entity.db.AIMemory;

public final class AIMemoryTable implements EntityTable {
    public static final CursorFactory<AIMemory> entityFactory;
    public static final IdGetter<AIMemory> cursorFactory;
    public static final AIMemoryTable instance;
    public static final ColumnProperty uuidColumn;
    public static final ColumnProperty convUuidColumn;
    public static final ColumnProperty userIdColumn;
    public static final ColumnProperty textColumn;
    public static final ColumnProperty createdAtColumn;
    public static final ColumnProperty updatedAtColumn;
    public static final ColumnProperty lastMsgSeqColumn;
    public static final ColumnProperty isReadColumn;
    public static final ColumnProperty[] columns;

    static {
        entityFactory = AIMemoryCursor::new;
        // Holds an IdGetter that reads the entity id through AIMemory::getId.
        cursorFactory = AIMemory::getId;
        instance = new AIMemoryTable();
        // Descriptors are numbered 2 to 9 in declaration order, leaving 1 to the inline id
        // descriptor; multi-word names map to snake_case database names, for example convUuid to
        // conv_uuid.
        uuidColumn = new ColumnProperty(2, String.class, "uuid", "uuid", 0);
        convUuidColumn = new ColumnProperty(3, String.class, "convUuid", "conv_uuid", 0);
        userIdColumn = new ColumnProperty(4, String.class, "userId", "user_id", 0);
        textColumn = new ColumnProperty(5, String.class, "text", "text", 0);
        createdAtColumn = new ColumnProperty(6, long.class, "createdAt", "created_at", 0);
        updatedAtColumn = new ColumnProperty(7, long.class, "updatedAt", "updated_at", 0);
        // lastMsgSeq is declared as int and isRead as primitive boolean, so neither descriptor
        // admits a null on the Java side.
        lastMsgSeqColumn = new ColumnProperty(8, int.class, "lastMsgSeq", "last_msg_seq", 0);
        isReadColumn = new ColumnProperty(9, boolean.class, "isRead", "is_read", 0);
        // Array order is id first, then the fields in declaration order; every field must be set
        // above this line or its slot would hold null.
        columns = new ColumnProperty[]{
            new ColumnProperty(1, long.class, "id", "id", 0),
            AIMemoryTable.uuidColumn,
            AIMemoryTable.convUuidColumn,
            AIMemoryTable.userIdColumn,
            AIMemoryTable.textColumn,
            AIMemoryTable.createdAtColumn,
            AIMemoryTable.updatedAtColumn,
            AIMemoryTable.lastMsgSeqColumn,
            AIMemoryTable.isReadColumn
        };
    }

    @Override
    public final ColumnProperty[] getColumns() {
        // Hands out the shared static array itself, not a copy.
        return AIMemoryTable.columns;
    }

    @Override
    public final Class getEntityClass() {
        return AIMemory.class;
    }

    @Override
    public final String getTableName() {
        return "AIMemory";
    }

    @Override
    public final CursorFactory getEntityFactory() {
        return AIMemoryTable.entityFactory;
    }
}
