/*
 * Stateless SyncStatus for the pulling phase, reused via one INSTANCE.
 */
package app.diary.media;

/**
 * 拉取中
 */
public final class PullingState extends SyncStatus {

    public static final PullingState INSTANCE = new PullingState();

    public PullingState() {
    }
}
