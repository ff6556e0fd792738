/*
 * Value object for upload progress with current and total counts; equality uses both, and the hash
 * is current*31+total, e.g. (4, 10) gives 134.
 */
package app.diary.media;

/**
 * 上传进度
 */
public final class UploadProgress extends SyncStatus {

    public final int current;
    public final int total;

    public UploadProgress(int i, int i2) {
        this.current = i;
        this.total = i2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadProgress)) {
            return false;
        }
        UploadProgress uploadProgress = (UploadProgress) obj;
        return this.current == uploadProgress.current && this.total == uploadProgress.total;
    }

    public int hashCode() {
        return (this.current * 31) + this.total;
    }

    public String toString() {
        return "UploadProgress(current=" + this.current + ", total=" + this.total + ")";
    }
}
