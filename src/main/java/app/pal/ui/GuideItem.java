package app.pal.ui;

/**
 * Immutable value holding three integer resource ids for one guide entry, with equality defined on
 * all three.
 */
public final class GuideItem {
    public final int descRes;
    public final int imageRes;
    public final int titleRes;


    public GuideItem(int i, int i2, int i3) {
        this.imageRes = i;
        this.titleRes = i2;
        this.descRes = i3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GuideItem) {
                GuideItem other = (GuideItem) obj;
                return this.imageRes == other.imageRes && this.titleRes == other.titleRes && this.descRes == other.descRes;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31. For image 1, title 2 and desc 3 this gives
        // (1*31+2)*31+3 = 1026, and equal items always get equal hashes.
        return (((this.imageRes * 31 + this.titleRes) * 31) + this.descRes);
    }

    @Override
    public final String toString() {
        return "GuideItem(imageRes=" + this.imageRes + ", titleRes=" + this.titleRes + ", descRes=" + this.descRes + ")";
    }
}
