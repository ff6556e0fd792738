/*
 * Immutable value of three fields that compares and hashes by all three. Its text form starts with
 * "Comments(showAuthorInfo=", and the count and the closing ")" are passed to
 * ListFactory.appendAndBuild.
 */
package emmo.diary.app.adapter;

import strings.ListFactory;

public final class CommentsState {
    public final int count;
    public final boolean hasServerId;
    public final boolean showAuthorInfo;

    public CommentsState(boolean showAuthorInfo, boolean hasServerId, int count) {
        this.showAuthorInfo = showAuthorInfo;
        this.hasServerId = hasServerId;
        this.count = count;
    }

    /**
     * Each boolean maps to 1231 for true and 1237 for false, and the parts are combined by
     * multiplying by 31. Example: with true, false and 5, the result is (1231*31 + 1237)*31 + 5 =
     * 39398*31 + 5 = 1221343.
     */
    public int hashCode() {
        boolean showAuthorInfo = this.showAuthorInfo;
        int serverIdHash = 1231;
        int ret = (showAuthorInfo ? 1231 : 1237) * 31;
        if (!this.hasServerId) {
            serverIdHash = 1237;
        }
        return ((ret + serverIdHash) * 31) + this.count;
    }

    public String toString() {
        return ListFactory.appendAndBuild(new StringBuilder("Comments(showAuthorInfo=").append(this.showAuthorInfo)
                .append(", hasServerId=").append(this.hasServerId)
                .append(", count="), this.count, ")");
    }

    /**
     * Returns true at once for the same instance. Returns false for null and for any other type.
     * Otherwise it is true only when showAuthorInfo, hasServerId and count all match.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CommentsState) {
                CommentsState commentsState = (CommentsState) obj;
                if (this.showAuthorInfo == commentsState.showAuthorInfo) {
                    if (this.hasServerId == commentsState.hasServerId) {
                        if (this.count == commentsState.count) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }
}
