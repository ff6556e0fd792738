/*
 * Event reporting how many items a cloud pull brought down. Equality and hash depend on
 * pulledCount alone, so two events with a count of 5 are equal and both hash to 5.
 */
package app.diary.media;

import strings.ListFactory;

/**
 * 从云端拉取结束事件。
 */
public final class SyncPullFinished extends AppEvent {

    public final int pulledCount;

    public SyncPullFinished(int pulledCount) {
        this.pulledCount = pulledCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncPullFinished)) {
            return false;
        }
        return this.pulledCount == ((SyncPullFinished) obj).pulledCount;
    }

    @Override
    public int hashCode() {
        return this.pulledCount;
    }

    @Override
    public String toString() {
        return ListFactory.appendAndBuild(new StringBuilder("SyncPullFinished(pulledCount="), this.pulledCount, ")");
    }
}
