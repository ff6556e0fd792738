/*
 * Describes the Emj entity to ObjectBox, which covers its name, entity id, nine properties, id
 * property, cursor factory and id getter. The static fields are built once, and the EntityInfo
 * getters return those same objects. Queries use the Property constants, and the store reads each
 * object's id through EmjIdGetter.
 */
package emmo.diary.app.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity Emj (legacy database), with the model ids MyObjectBox gives them.
 */
public final class Emj_ implements EntityInfo<Emj> {

    public static final String __DB_NAME = "Emj";

    /**
     * This entity id and the property ids below must agree with the model MyObjectBox registers.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "Emj";

    public static final Class<Emj> __ENTITY_CLASS = Emj.class;

    /**
     * The factory builds an EmjCursor for each transaction that works on this entity.
     */
    public static final CursorFactory<Emj> __CURSOR_FACTORY = new EmjCursor.Factory();

    @Internal
    static final EmjIdGetter __ID_GETTER = new EmjIdGetter();

    public final static Emj_ __INSTANCE = new Emj_();

    /**
     * The arguments are the entity, the property's position in __ALL_PROPERTIES, its model id, its
     * Java type and its name. The true flag and the repeated name mark id as the id property and
     * give its database name.
     */
    public final static Property<Emj> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<Emj> path = new Property<>(__INSTANCE, 1, 2, String.class, "path");

    /**
     * Position and model id differ: remoteUrl is at position 2 but has model id 11, and type,
     * index and uuid likewise carry ids 8, 9 and 10. No property here uses ids 5 or 6.
     */
    public final static Property<Emj> remoteUrl = new Property<>(__INSTANCE, 2, 11, String.class, "remoteUrl");

    public final static Property<Emj> desc = new Property<>(__INSTANCE, 3, 3, String.class, "desc");

    public final static Property<Emj> rate = new Property<>(__INSTANCE, 4, 4, int.class, "rate");

    public final static Property<Emj> type = new Property<>(__INSTANCE, 5, 8, int.class, "type");

    public final static Property<Emj> index = new Property<>(__INSTANCE, 6, 9, int.class, "index");

    public final static Property<Emj> isDelete = new Property<>(__INSTANCE, 7, 7, boolean.class, "isDelete");

    public final static Property<Emj> uuid = new Property<>(__INSTANCE, 8, 10, String.class, "uuid");

    /**
     * The order must follow the position numbers 0 to 8 given to each Property above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Emj>[] __ALL_PROPERTIES = new Property[]{
            id,
            path,
            remoteUrl,
            desc,
            rate,
            type,
            index,
            isDelete,
            uuid
    };

    /**
     * This points to the same object as id, so getIdProperty and queries on id agree.
     */
    public final static Property<Emj> __ID_PROPERTY = id;

    @Override
    public Class<Emj> getEntityClass() {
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
    public Property<Emj>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Emj> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Emj> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Emj> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * ObjectBox reads an Emj's id through this getter, which calls getId on the object.
     */
    @Internal
    static final class EmjIdGetter implements IdGetter<Emj> {
        @Override
        public long getId(Emj object) {
            // A new object that has not been stored keeps its default id of 0.
            return object.getId();
        }
    }

}
