/*
 * Describes the Diary entity to ObjectBox: its name, its model entity id, one Property per stored
 * field, how to read an object's id and which cursor factory writes it. Each Property carries an
 * ordinal matching its place in __ALL_PROPERTIES and a model id that must match the id given to
 * the same property in MyObjectBox; DiaryCursor copies those ids into its own static fields. The
 * EntityInfo methods only return these static constants.
 */
package emmo.diary.app.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity Diary.
 */
public final class Diary_ implements EntityInfo<Diary> {

    public static final String __DB_NAME = "Diary";

    /**
     * Must equal the entity id MyObjectBox gives Diary, which is 1.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "Diary";

    public static final Class<Diary> __ENTITY_CLASS = Diary.class;

    /**
     * Supplies DiaryCursor instances when the store opens a cursor on this entity.
     */
    public static final CursorFactory<Diary> __CURSOR_FACTORY = new DiaryCursor.Factory();

    @Internal
    static final DiaryIdGetter __ID_GETTER = new DiaryIdGetter();

    /**
     * Declared before every Property because each one takes __INSTANCE as its first argument and
     * static fields initialise in source order; placed below them, they would receive null.
     */
    public final static Diary_ __INSTANCE = new Diary_();

    /**
     * Arguments are ordinal, model id, type and name; the trailing true marks this as the id
     * property, whose stored name is also id.
     */
    public final static Property<Diary> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<Diary> date = new Property<>(__INSTANCE, 1, 11, long.class, "date");

    public final static Property<Diary> yearMonth = new Property<>(__INSTANCE, 2, 21, String.class, "yearMonth");

    /**
     * The last argument is the stored name, create_date, which differs from the Java name and
     * matches the property name used in MyObjectBox.
     */
    public final static Property<Diary> createDate = new Property<>(__INSTANCE, 3, 5, long.class, "createDate", false, "create_date");

    public final static Property<Diary> updateDate = new Property<>(__INSTANCE, 4, 6, long.class, "updateDate", false, "update_date");

    public final static Property<Diary> emjPath = new Property<>(__INSTANCE, 5, 28, String.class, "emjPath");

    public final static Property<Diary> emjType = new Property<>(__INSTANCE, 6, 29, int.class, "emjType");

    public final static Property<Diary> emjRate = new Property<>(__INSTANCE, 7, 30, int.class, "emjRate");

    public final static Property<Diary> title = new Property<>(__INSTANCE, 8, 7, String.class, "title");

    public final static Property<Diary> titleBgPos = new Property<>(__INSTANCE, 9, 8, int.class, "titleBgPos", false, "title_bg_pos");

    public final static Property<Diary> content = new Property<>(__INSTANCE, 10, 18, String.class, "content");

    public final static Property<Diary> foregroundAttr = new Property<>(__INSTANCE, 11, 14, String.class, "foregroundAttr");

    public final static Property<Diary> align = new Property<>(__INSTANCE, 12, 15, int.class, "align");

    public final static Property<Diary> todoAttr = new Property<>(__INSTANCE, 13, 26, String.class, "todoAttr");

    public final static Property<Diary> attachAttr = new Property<>(__INSTANCE, 14, 27, String.class, "attachAttr");

    public final static Property<Diary> longitude = new Property<>(__INSTANCE, 15, 31, double.class, "longitude");

    public final static Property<Diary> latitude = new Property<>(__INSTANCE, 16, 32, double.class, "latitude");

    public final static Property<Diary> weather = new Property<>(__INSTANCE, 17, 34, int.class, "weather");

    public final static Property<Diary> sticker = new Property<>(__INSTANCE, 18, 35, String.class, "sticker");

    /**
     * Ordinals run 0 to 20 in declaration order while model ids jump about, as isDelete has
     * ordinal 19 but id 16.
     */
    public final static Property<Diary> isDelete = new Property<>(__INSTANCE, 19, 16, boolean.class, "isDelete");

    public final static Property<Diary> uuid = new Property<>(__INSTANCE, 20, 33, String.class, "uuid");

    /**
     * Listed in ordinal order, so a property's index in this array equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Diary>[] __ALL_PROPERTIES = new Property[]{
            id,
            date,
            yearMonth,
            createDate,
            updateDate,
            emjPath,
            emjType,
            emjRate,
            title,
            titleBgPos,
            content,
            foregroundAttr,
            align,
            todoAttr,
            attachAttr,
            longitude,
            latitude,
            weather,
            sticker,
            isDelete,
            uuid
    };

    public final static Property<Diary> __ID_PROPERTY = id;

    @Override
    public Class<Diary> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<Diary>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Diary> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Diary> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Diary> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class DiaryIdGetter implements IdGetter<Diary> {
        @Override
        public long getId(Diary object) {
            return object.getId();
        }
    }

}
