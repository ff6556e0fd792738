/*
 * Builds a backward-linked chain of QR segments in which each node stores the running bit total of
 * itself and every earlier node, so the last node gives the cost of the whole chain. The
 * constructor decides whether a new header or an encoding switch is needed, then adds this
 * segment's data bits according to its mode.
 */
package app.qr;

import qrcharset.EncodingTable;
import qrencoder.SegmentSource;
import qrformat.QrMode;
import qrformat.QrVersion;

/**
 * 段描述
 */
public final class SegmentInfo {

    public final QrMode mode;
    public final int offset;
    public final int encodingIndex;
    public final int length;
    public final int bitLength;
    public final SegmentInfo previous;

    public SegmentInfo(final SegmentSource source, final QrMode mode, final int offset, final int encodingIndex, final int length, final SegmentInfo previous, final QrVersion version) {
        this.mode = mode;
        this.offset = offset;
        // Only byte-mode segments or first segments take the given encoding; all others inherit
        // the previous one.
        this.encodingIndex = mode == QrMode.BYTE || previous == null ? encodingIndex : previous.encodingIndex;
        this.length = length;
        this.previous = previous;
        int bitLength = previous == null ? 0 : previous.bitLength;
        final boolean eciNeeded =
                (mode == QrMode.BYTE && previous == null && this.encodingIndex != 0)
                        || (previous != null && this.encodingIndex != previous.encodingIndex);
        // Example: a first segment of length 2 in ordinal-1 mode costs 4 + count bits + 7; a
        // following segment of length 3 in the same mode adds just 10.
        if (previous == null || mode != previous.mode || eciNeeded) {
            bitLength += 4 + mode.characterCountBits(version); // header + char count length
        }
        // 按模式的序号累加数据位数
        switch (mode.ordinal()) {
            case 4:
                final EncodingTable encodingTable = (EncodingTable) source.encodingTable;
                final String str = ((String) source.string).substring(offset, offset + length);
                // Data bits are the encoded byte count times 8, e.g. a substring that encodes to 5
                // bytes adds 40.
                bitLength += str.getBytes(encodingTable.encoders[encodingIndex].charset()).length * 8;
                if (eciNeeded)
                    bitLength += 12; // Additional ECI mode indicator
                break;
            case 1:
                // Any length of 3 or more adds 10 bits.
                if (length == 1) {
                    bitLength += 4; // 1 digit
                } else if (length == 2) {
                    bitLength += 7; // 2 digits
                } else {
                    bitLength += 10; // 3 digits
                }
                break;
            case 2:
                if (length == 1) {
                    bitLength += 6;
                } else {
                    bitLength += 11; // 2 digits / pair
                }
                break;
            case 6:
                bitLength += 13;
                break;
        }
        this.bitLength = bitLength;
    }
}
