/*
 * Describes the SyncJob entity to the entity layer: its name, its class, eight properties and the
 * SyncErrorLog returned as cursor factory. The static block builds the properties once. Four of
 * them are also kept in named fields, and all eight go into the array returned by
 * getAllProperties.
 */
package app.sync;

import cursor.CursorSource;

import emmo.diary.app.utils.sync.SyncJob;

import entity.EntityDescriptor;
import entity.EntityProperty;

public final class SyncJobTable implements EntityDescriptor {
    public static final SyncErrorLog primaryKeyAdapter = new SyncErrorLog();
    public static final SyncErrorLog valueAdapter = new SyncErrorLog();
    public static final SyncJobTable INSTANCE = new SyncJobTable();
    public static final EntityProperty recordUuid;
    public static final EntityProperty recordType;
    public static final EntityProperty jobStatus;
    public static final EntityProperty createdAt;
    public static final EntityProperty[] properties;

    static {
        // Each property is given a running number, its Java type, a property name and a column
        // name. Only createdAt and updatedAt use column names that differ from their property
        // names.
        EntityProperty id = new EntityProperty(1, long.class, "id", "id", 0);
        recordUuid = new EntityProperty(2, String.class, "recordUuid", "recordUuid", 0);
        recordType = new EntityProperty(3, int.class, "recordType", "recordType", 0);
        jobStatus = new EntityProperty(4, int.class, "jobStatus", "jobStatus", 0);
        EntityProperty failureReason = new EntityProperty(5, String.class, "failureReason", "failureReason", 0);
        EntityProperty retryCount = new EntityProperty(6, int.class, "retryCount", "retryCount", 0);
        createdAt = new EntityProperty(7, long.class, "createdAt", "created_at", 0);
        // The array follows the running numbers 1 to 8, so each property sits at its number minus
        // one.
        properties = new EntityProperty[]{id, recordUuid, recordType, jobStatus, failureReason, retryCount, createdAt,
                new EntityProperty(8, long.class, "updatedAt", "updated_at", 0)};
    }

    @Override
    public final EntityProperty[] getAllProperties() {
        return properties;
    }

    @Override
    public final Class getEntityClass() {
        return SyncJob.class;
    }

    @Override
    public final String getEntityName() {
        return "SyncJob";
    }

    @Override
    public final CursorSource getCursorFactory() {
        return primaryKeyAdapter;
    }
}
