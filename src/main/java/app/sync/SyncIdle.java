/*
 * A sync state without data, reached through the shared INSTANCE.
 */
package app.sync;

public final class SyncIdle extends SyncState {
    public static final SyncIdle INSTANCE = new SyncIdle();
}
