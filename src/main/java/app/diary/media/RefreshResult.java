/*
 * An immutable pair of booleans, isVip and synced, compared and hashed by both.
 */
package app.diary.media;

public final class RefreshResult {
    public final boolean isVip;
    public final boolean synced;

    public RefreshResult(boolean isVip, boolean synced) {
        this.isVip = isVip;
        this.synced = synced;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RefreshResult)) {
            return false;
        }
        RefreshResult refreshResult = (RefreshResult) o;
        return this.isVip == refreshResult.isVip && this.synced == refreshResult.synced;
    }

    public int hashCode() {
        // Mixes the Boolean hash values 1231 and 1237 with 31: (true, false) gives 1231 * 31 +
        // 1237 = 39398 and (false, true) gives 39578, so all four combinations stay distinct.
        return ((this.isVip ? 1231 : 1237) * 31) + (this.synced ? 1231 : 1237);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RefreshResult(isVip=");
        sb.append(this.isVip);
        sb.append(", synced=");
        sb.append(this.synced);
        sb.append(")");
        return sb.toString();
    }
}
