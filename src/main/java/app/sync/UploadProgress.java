/*
 * A sync state giving upload progress as current and total counts, compared and hashed by both.
 */
package app.sync;

public final class UploadProgress extends SyncState {
    public final int current;
    public final int total;

    public UploadProgress(int current, int total) {
        this.current = current;
        this.total = total;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadProgress)) {
            return false;
        }
        UploadProgress uploadProgress = (UploadProgress) obj;
        return this.current == uploadProgress.current && this.total == uploadProgress.total;
    }

    @Override
    public final int hashCode() {
        // Current 3 of a total of 10 hashes to 3 × 31 + 10 = 103; swapping the two values gives
        // 313, so their order matters.
        return (this.current * 31) + this.total;
    }

    @Override
    public final String toString() {
        return new StringBuilder("UploadProgress(current=").append(this.current).append(", total=").append(this.total).append(")").toString();
    }
}
