/*
 * Value holder for a media wall's column count, spacing and horizontal inset; equality, hashing
 * and text all use all three fields.
 */
package app.diary.ui;

import app.util.HashUtils;

public final class MediaWallLayout {
    public final int columns;
    public final float horizontalInset;
    public final float spacing;

    public MediaWallLayout(float spacing, float horizontalInset, int columns) {
        this.columns = columns;
        this.spacing = spacing;
        this.horizontalInset = horizontalInset;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaWallLayout)) {
            return false;
        }
        MediaWallLayout layout = (MediaWallLayout) obj;
        // The floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // in line with hashing horizontalInset by its bits.
        return this.columns == layout.columns && Float.compare(this.spacing, layout.spacing) == 0 && Float.compare(this.horizontalInset, layout.horizontalInset) == 0;
    }

    public final int hashCode() {
        return Float.floatToIntBits(this.horizontalInset) + ((HashUtils.mixFloat(this.spacing, this.columns * 31, 31)));
    }

    /**
     * The printed name is DiaryMediaWallLayout, not the class name.
     */
    public final String toString() {
        return new StringBuilder("DiaryMediaWallLayout(columns=").append(this.columns).append(", spacing=").append(this.spacing)
                .append(", horizontalInset=").append(this.horizontalInset).append(")").toString();
    }
}
