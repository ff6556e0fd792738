/*
 * Another sync state without data, reached through its shared INSTANCE.
 */
package app.sync;

public final class SyncStopped extends SyncState {
    public static final SyncStopped INSTANCE = new SyncStopped();
}
