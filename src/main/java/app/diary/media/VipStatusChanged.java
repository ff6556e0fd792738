/*
 * Event carrying the new VIP flag; equality compares isVip, and hashCode returns 1231 for true and
 * 1237 for false, the same values Boolean.hashCode gives.
 */
package app.diary.media;

public final class VipStatusChanged extends AppEvent {
    public final boolean isVip;

    public VipStatusChanged(boolean z) {
        this.isVip = z;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VipStatusChanged)) {
            return false;
        }
        return this.isVip == ((VipStatusChanged) obj).isVip;
    }

    public int hashCode() {
        return this.isVip ? 1231 : 1237;
    }

    public String toString() {
        return "VipStatusChanged(isVip=" + this.isVip + ")";
    }
}
