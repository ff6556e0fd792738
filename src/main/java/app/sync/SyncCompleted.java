/*
 * A sync state for a finished run, holding pulled and uploaded counts and an automatic flag. It is
 * compared and hashed by all three values.
 */
package app.sync;

public final class SyncCompleted extends SyncState {
    public final int pulled;
    public final int uploaded;
    public final boolean isAutomatic;

    public SyncCompleted(int pulled, int uploaded, boolean isAutomatic) {
        this.pulled = pulled;
        this.uploaded = uploaded;
        this.isAutomatic = isAutomatic;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncCompleted)) {
            return false;
        }
        SyncCompleted syncCompleted = (SyncCompleted) obj;
        return this.pulled == syncCompleted.pulled && this.uploaded == syncCompleted.uploaded && this.isAutomatic == syncCompleted.isAutomatic;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode for true and false. Pulled 2, uploaded 3 and
        // automatic give (2 × 31 + 3) × 31 + 1231 = 3246.
        return ((this.pulled * 31) + this.uploaded) * 31 + (this.isAutomatic ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Completed(pulled=").append(this.pulled).append(", uploaded=")
                .append(this.uploaded).append(", isAutomatic=").append(this.isAutomatic).append(")").toString();
    }
}
