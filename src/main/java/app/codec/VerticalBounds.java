package app.codec;

/**
 * Vertical bounds used by an export block.
 */
public final class VerticalBounds {

    /**
     * Top y coordinate.
     */
    public final float top;

    /**
     * Bottom y coordinate.
     */
    public final float bottom;

    /**
     * Creates one vertical bounds object.
     */
    public VerticalBounds(float top, float bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    /** The bounds as a span of lines: start is the top. */
    public final float getStart() {
        return top;
    }

    public final float getEnd() {
        return bottom;
    }

    /**
     * Compares both float boundaries.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VerticalBounds)) {
            return false;
        } else {
            VerticalBounds bounds = (VerticalBounds) other;
            boolean equal;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // ==.
            if (Float.compare(this.top, bounds.top) != 0) {
                equal = false;
            } else if (Float.compare(this.bottom, bounds.bottom) != 0) {
                equal = false;
            } else {
                equal = true;
            }

            return equal;
        }
    }

    /**
     * Hashes both float boundaries as int bits.
     */
    public final int hashCode() {
        // floatToIntBits agrees with Float.compare in equals, so equal bounds hash alike. Example:
        // Bounds(0f, 0f) hashes to 0, while Bounds(-0f, 0f) does not.
        int topBits = Float.floatToIntBits(this.top);
        return topBits * 31 + Float.floatToIntBits(this.bottom);
    }

    /**
     * Prints both boundaries for diagnostics or logging.
     */
    public final String toString() {
        float top = this.top;
        float bottom = this.bottom;
        StringBuilder builder = (new StringBuilder()).append("Bounds(top=").append(top).append(", bottom=");
        return builder.append(bottom).append(")").toString();
    }
}
