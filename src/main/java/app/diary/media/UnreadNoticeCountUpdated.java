/*
 * Event carrying the unread notice count; equality and hash use count alone, e.g. a count of 7
 * hashes to 7, and toString labels it UpdateUnreadNoticeCount.
 */
package app.diary.media;

import strings.ListFactory;

public final class UnreadNoticeCountUpdated extends AppEvent {

    public final int count;

    public UnreadNoticeCountUpdated(int i) {
        this.count = i;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnreadNoticeCountUpdated)) {
            return false;
        }
        return this.count == ((UnreadNoticeCountUpdated) obj).count;
    }

    public int hashCode() {
        return this.count;
    }

    public String toString() {
        return ListFactory.appendAndBuild(new StringBuilder("UpdateUnreadNoticeCount(count="), this.count, ")");
    }
}
