/*
 * Holds a width and a height in a single long as two float bit patterns: the width in the low 32
 * bits and the height in the high 32 bits. equals and hashCode use the raw long.
 */
package app.ui.size;

public final class DpSize {
    public final long packedSize;

    public DpSize(final long packedSize) {
        this.packedSize = packedSize;
    }

    public static float getWidth(long /** DpSize */ dpSize) {
        // Example: a low half of 0x3F800000 gives a width of 1.0.
        return Float.intBitsToFloat((int) (dpSize & 0xFFFFFFFFL));
    }

    public static float getHeight(long dpSize) {
        // The shift is arithmetic, but the cast to int keeps just the high 32 bits, so sign
        // extension cannot change the height.
        return Float.intBitsToFloat((int) (dpSize >> 32));
    }

    public static String toDisplayString(long size) {
        // 9205357640488583168L é o valor empacotado de DpSize.Unspecified
        if (size != 9205357640488583168L)return ColorGridView.format(getWidth(size)) + " x " + ColorGridView.format(getHeight(size));
        else return "DpSize.Unspecified";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DpSize)) {
            return false;
        }
        long /** DpSize */ dpSizeA = packedSize;
        long /** DpSize */ dpSizeB = ((DpSize) o).packedSize;
        // Raw bits are compared, so halves holding 0.0 and -0.0 make the values differ, while NaNs
        // with equal bits compare equal.
        boolean z =  dpSizeA == dpSizeB;
        return z;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.packedSize);
    }

    @Override
    public String toString() {
        return DpSize.toDisplayString(this.packedSize);
    }

}
