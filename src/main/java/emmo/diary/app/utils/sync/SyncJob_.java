package emmo.diary.app.utils.sync;

import io.objectbox.Property;

/**
 * Properties of entity SyncJob that queries name.
 */
public final class SyncJob_ {

    public final static Property<SyncJob> jobStatus = new Property<>(null, 3, 4, int.class, "jobStatus");

    public final static Property<SyncJob> createdAt = new Property<>(null, 6, 7, long.class, "createdAt");
}
