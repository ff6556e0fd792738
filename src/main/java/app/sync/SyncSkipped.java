/*
 * A data-free sync state, exposed as the shared INSTANCE.
 */
package app.sync;

public final class SyncSkipped extends SyncState {
    public static final SyncSkipped INSTANCE = new SyncSkipped();
}
