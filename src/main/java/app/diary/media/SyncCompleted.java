/*
 * Value object for a finished sync holding pulled and uploaded counts; equality uses both, and the
 * hash is pulled*31+uploaded, so (3, 2) hashes to 95.
 */
package app.diary.media;

/**
 * 同步完成
 */
public final class SyncCompleted extends SyncStatus {

    public final int pulled;
    public final int uploaded;

    public SyncCompleted(int i, int i2) {
        this.pulled = i;
        this.uploaded = i2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncCompleted)) {
            return false;
        }
        SyncCompleted syncCompleted = (SyncCompleted) obj;
        return this.pulled == syncCompleted.pulled && this.uploaded == syncCompleted.uploaded;
    }

    public int hashCode() {
        return (this.pulled * 31) + this.uploaded;
    }

    /**
     * The text starts with Completed rather than the class name.
     */
    public String toString() {
        return "Completed(pulled=" + this.pulled + ", uploaded=" + this.uploaded + ")";
    }
}
