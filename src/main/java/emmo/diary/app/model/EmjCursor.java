/*
 * Writes Emj objects into ObjectBox in two native collect calls: the first, flagged
 * PUT_FLAG_FIRST, carries the four string properties, and the second carries the four numeric ones
 * together with the object's id and PUT_FLAG_COMPLETE. Property ids come from Emj_, and the
 * Factory lets the store build this cursor per transaction.
 */
package emmo.diary.app.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor used by the Emj ObjectBox entity.
 */
public final class EmjCursor extends Cursor<Emj> {
    
    private final static Emj_.EmjIdGetter ID_GETTER = Emj_.__ID_GETTER;
    private final static int __ID_path = Emj_.path.id;
    private final static int __ID_remoteUrl = Emj_.remoteUrl.id;
    private final static int __ID_desc = Emj_.desc.id;

    private final static int __ID_rate = Emj_.rate.id;
    private final static int __ID_type = Emj_.type.id;
    private final static int __ID_index = Emj_.index.id;
    private final static int __ID_isDelete = Emj_.isDelete.id;
    private final static int __ID_uuid = Emj_.uuid.id;

    public EmjCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Emj_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<Emj> {
        @Override
        public Cursor<Emj> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EmjCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long getId(Emj entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Emj entity) {
        String path = entity.getPath();
        // A null string gets slot id 0 and is left out of the write.
        int __id3 = path != null ? __ID_path : 0;
        String remoteUrl = entity.getRemoteUrl();
        int __id12 = remoteUrl != null ? __ID_remoteUrl : 0;
        String desc = entity.getDesc();
        int __id4 = desc != null ? __ID_desc : 0;
        String uuid = entity.getUuid();
        int __id11 = uuid != null ? __ID_uuid : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id3, path,
                __id12, remoteUrl,
                __id4, desc,
                __id11, uuid
        );
        // Rate, type, index and isDelete (as 1 or 0) fill the four long slots; an id of 0 makes
        // the store assign a new one, which is then stored back on the object.
        long __insertedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_rate, entity.getRate(),
                __ID_type, entity.getType(),
                __ID_index, entity.getIndex(),
                __ID_isDelete, entity.isDelete() ? 1 : 0);
        entity.setId(__insertedId);
        return __insertedId;
    }
}
