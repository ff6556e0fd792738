/*
 * Immutable key made of pixel width, height and density; equality, hashing and text all use all
 * three fields. Density is compared through Float.compare, so NaN matches NaN and 0.0 differs from
 * -0.0, in line with the floatToIntBits hash. For width 2 and height 3, the hash is 2015 plus the
 * bits of density.
 */
package app.diary.ui;
public final class ShadowKey {
    public final float density;
    public final int height;
    public final int width;

    public ShadowKey(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShadowKey)) {
            return false;
        }
        ShadowKey key = (ShadowKey) obj;
        return this.width == key.width && this.height == key.height && Float.compare(this.density, key.density) == 0;
    }

    public final int hashCode() {
        return Float.floatToIntBits(this.density) + (((this.width * 31) + this.height) * 31);
    }

    public final String toString() {
        return new StringBuilder("ShadowKey(width=").append(this.width).append(", height=").append(this.height)
                .append(", density=").append(this.density).append(")").toString();
    }
}
