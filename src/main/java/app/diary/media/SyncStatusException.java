/*
 * A checked exception carrying an Availability status. Both constructors leave the message null,
 * and one of them also records a cause.
 */
package app.diary.media;

import app.net.result.Availability;

public final class SyncStatusException extends Exception {
    public final Availability status;

    public SyncStatusException(Availability status, Exception e) {
        super(null, e);
        this.status = status;
    }

    public SyncStatusException(Availability status) {
        super(null, null);
        this.status = status;
    }
}
