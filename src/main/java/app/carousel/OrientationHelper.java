/*
 * Abstract base that pairs a type tag and a set of flag bits with the geometry queries that
 * subclasses answer. toString shows the flags as four characters when type is 1 and otherwise uses
 * Object's form.
 */
package app.carousel;

public abstract class OrientationHelper {
    public final int type;
    public int flags;

    public OrientationHelper() {
        this.type = 2;
    }

    // packs the four bytes of the value into a four-character code
    public static String fourCcToString(int fourcc) {
        // Bytes are read from high to low, each becoming one char from 0 to 255; 0x41424344 gives
        // "ABCD".
        StringBuilder localStringBuilder = new StringBuilder("");
        char c = (char) (fourcc >> 24 & 0xFF);
        StringBuilder localStringBuilder1 = localStringBuilder.append(c);
        char c2 = (char) (fourcc >> 16 & 0xFF);
        StringBuilder localStringBuilder2 = localStringBuilder1.append(c2);
        char c3 = (char) (fourcc >> 8 & 0xFF);
        StringBuilder localStringBuilder3 = localStringBuilder2.append(c3);
        char c4 = (char) (fourcc & 0xFF);
        StringBuilder localStringBuilder4 = localStringBuilder3.append(c4);
        return localStringBuilder4.toString();
    }

    public void addFlags(int flags) {
        // Bits are only added here; nothing in this class clears them.
        this.flags |= flags;
    }

    public boolean hasFlags(int flags) {
        // True only when every bit of the mask is set: with flags 0b0101, mask 0b0100 passes and
        // 0b0110 fails, and a mask of 0 always passes.
        return (this.flags & flags) == flags;
    }

    @Override
    public String toString() {
        String typeString;
        switch (this.type) {
            case 1:
                typeString = fourCcToString(this.flags);
                break;
            default:
                typeString = super.toString();
        }
        return typeString;
    }

    public OrientationHelper(int flags, int type) {
        this.type = type;
        this.flags = flags;
    }

    public abstract int getTotalSpace();

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getStart();

    public abstract int getPaddingStart();
}
