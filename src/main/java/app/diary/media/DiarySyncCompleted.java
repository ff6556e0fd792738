/*
 * An AppEvent reporting how many entries a sync pulled and uploaded, compared and hashed by both
 * counts.
 */
package app.diary.media;

public final class DiarySyncCompleted extends AppEvent {
    public final int pulledCount;
    public final int uploadedCount;

    /**
     * Both counts are stored as given; nothing here rejects negative values.
     */
    public DiarySyncCompleted(int pulledCount, int uploadedCount) {
        this.pulledCount = pulledCount;
        this.uploadedCount = uploadedCount;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DiarySyncCompleted)) {
            return false;
        }
        DiarySyncCompleted diarySyncCompleted = (DiarySyncCompleted) o;
        return this.pulledCount == diarySyncCompleted.pulledCount && this.uploadedCount == diarySyncCompleted.uploadedCount;
    }

    public int hashCode() {
        // Order matters: (2, 5) hashes to 2 * 31 + 5 = 67 while (5, 2) gives 157, so swapped
        // counts usually differ.
        return (this.pulledCount * 31) + this.uploadedCount;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DiarySyncCompleted(pulledCount=");
        sb.append(this.pulledCount);
        sb.append(", uploadedCount=");
        return sb.append(this.uploadedCount).append(")").toString();
    }
}
