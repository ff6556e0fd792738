package app.diary.media;

import app.net.result.SyncStatus;

/**
 * Carries a SyncStatus. The message is always null, so handlers must read status.
 */
public final class SyncStatusException extends Exception {
    public final SyncStatus status;

    public SyncStatusException(SyncStatus status, Exception e) {
        super(null, e);
        this.status = status;
    }

    public SyncStatusException(SyncStatus status) {
        super(null, null);
        this.status = status;
    }
}
