/*
 * Writes Diary objects into the ObjectBox store by splitting each put into four native collect
 * calls: the first is flagged PUT_FLAG_FIRST, the last PUT_FLAG_COMPLETE, and the two between
 * carry no flag. Property ids are read once from Diary_ into static fields, and the id the store
 * returns is written back to the object. The Factory lets Diary_ hand the store a way to create
 * this cursor for a transaction.
 */
package emmo.diary.app.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor used by the Diary ObjectBox entity.
 */
public final class DiaryCursor extends Cursor<Diary> {
    
    /**
     * Cached model property ids; each equals the third constructor argument in Diary_, so
     * __ID_date is 11 and __ID_uuid is 33.
     */
    private final static Diary_.DiaryIdGetter ID_GETTER = Diary_.__ID_GETTER;
    private final static int __ID_date = Diary_.date.id;
    private final static int __ID_yearMonth = Diary_.yearMonth.id;
    private final static int __ID_createDate = Diary_.createDate.id;
    private final static int __ID_updateDate = Diary_.updateDate.id;
    private final static int __ID_emjPath = Diary_.emjPath.id;
    private final static int __ID_emjType = Diary_.emjType.id;
    private final static int __ID_emjRate = Diary_.emjRate.id;
    private final static int __ID_title = Diary_.title.id;
    private final static int __ID_titleBgPos = Diary_.titleBgPos.id;
    private final static int __ID_content = Diary_.content.id;
    private final static int __ID_foregroundAttr = Diary_.foregroundAttr.id;
    private final static int __ID_align = Diary_.align.id;
    private final static int __ID_todoAttr = Diary_.todoAttr.id;
    private final static int __ID_attachAttr = Diary_.attachAttr.id;
    private final static int __ID_longitude = Diary_.longitude.id;
    private final static int __ID_latitude = Diary_.latitude.id;
    private final static int __ID_weather = Diary_.weather.id;
    private final static int __ID_sticker = Diary_.sticker.id;
    private final static int __ID_isDelete = Diary_.isDelete.id;
    private final static int __ID_uuid = Diary_.uuid.id;

    public DiaryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Diary_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<Diary> {
        @Override
        public Cursor<Diary> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DiaryCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long getId(Diary entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Diary entity) {
        String yearMonth = entity.getYearMonth();
        // A null string gets slot id 0, which the collect call skips, so that property is not
        // written; a non-null yearMonth goes under id 21.
        int __id2 = yearMonth != null ? __ID_yearMonth : 0;
        String emjPath = entity.getEmjPath();
        int __id6 = emjPath != null ? __ID_emjPath : 0;
        String title = entity.getTitle();
        int __id7 = title != null ? __ID_title : 0;
        String content = entity.getContent();
        int __id10 = content != null ? __ID_content : 0;

        // Each of these calls takes four string slots, so the eight string properties other than
        // uuid need two calls.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, yearMonth,
                __id6, emjPath,
                __id7, title,
                __id10, content
        );

        String foregroundAttr = entity.getForegroundAttr();
        int __id11 = foregroundAttr != null ? __ID_foregroundAttr : 0;
        String todoAttr = entity.getTodoAttr();
        int __id13 = todoAttr != null ? __ID_todoAttr : 0;
        String attachAttr = entity.getAttachAttr();
        int __id14 = attachAttr != null ? __ID_attachAttr : 0;
        String sticker = entity.getSticker();
        int __id18 = sticker != null ? __ID_sticker : 0;

        collect400000(cursor, 0, 0,
                __id11, foregroundAttr,
                __id13, todoAttr,
                __id14, attachAttr,
                __id18, sticker
        );

        String uuid = entity.getUuid();
        int __id20 = uuid != null ? __ID_uuid : 0;

        // Slot order here is three strings, one byte array, three longs, three ints, one float and
        // one double; unused pairs are passed with id 0.
        collect313311(cursor, 0, 0,
                __id20, uuid,
                0, null, 0, null, 0, null,
                __ID_date, entity.getDate(),
                __ID_createDate, entity.getCreateDate(),
                __ID_updateDate, entity.getUpdateDate(),
                __ID_emjType, entity.getEmjType(),
                __ID_emjRate, entity.getEmjRate(),
                __ID_titleBgPos, entity.getTitleBgPos(),
                0, 0,
                __ID_longitude, entity.getLongitude());

        // Only this call passes the entity's id and the COMPLETE flag; an id of 0 makes ObjectBox
        // assign a new one, otherwise the stored object with that id is overwritten. align,
        // weather and isDelete fill the positions that held date, createDate and updateDate in the
        // call above, with the boolean stored as 1 or 0.
        long __insertedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_align, entity.getAlign(),
                __ID_weather, entity.getWeather(),
                __ID_isDelete, entity.isDelete() ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                __ID_latitude, entity.getLatitude());
        // Writes the assigned id back so a later put of the same object updates it instead of
        // inserting a new one.
        entity.setId(__insertedId);
        return __insertedId;
    }
}
