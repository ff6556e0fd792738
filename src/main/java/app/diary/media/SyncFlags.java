/*
 * Mutable sync flags, with version starting at -1 and timestamp at 0.
 */
package app.diary.media;

public final class SyncFlags {
    public boolean dirty;
    public boolean hasLocal;
    public boolean hasRemote;
    public boolean synced;
    public long version = -1;
    public long timestamp = 0;
}
