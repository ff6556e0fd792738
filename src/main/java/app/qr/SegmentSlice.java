/*
 * Describes one segment as a mode plus an offset, length and encoding index into the source
 * string, which data.extra holds as a SegmentSource. byteLength() measures the segment in encoded
 * bytes for byte mode and in characters otherwise, and toString() renders a readable label.
 */
package app.qr;

import app.diary.draft.DiaryRepository;
import qrcharset.EncodingTable;
import qrencoder.SegmentSource;
import qrformat.QrMode;

/**
 * 段描述切面
 */
public final class SegmentSlice {
    public final DiaryRepository data;
    public final QrMode mode;
    public final int offset;
    public final int encodingIndex;
    public final int length;

    public SegmentSlice(final DiaryRepository data, final QrMode mode, final int offset, final int encodingIndex, final int length) {
        this.data = data;
        this.mode = mode;
        this.offset = offset;
        this.encodingIndex = encodingIndex;
        this.length = length;
    }

    public final int byteLength() {
        if (mode == QrMode.BYTE) {
            final SegmentSource info = (SegmentSource) data.extra;
            final EncodingTable encodingTable = (EncodingTable) info.encodingTable;
            // offset and offset + length must lie within the string, or substring throws.
            final String str = ((String) info.string).substring(offset, offset + length);
            return str.getBytes(encodingTable.encoders[encodingIndex].charset()).length;
        } else {
            return length;
        }
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mode);
        stringBuilder.append('(');
        // An ECI segment shows the charset's display name instead of text.
        if (mode == QrMode.ECI) {
            final SegmentSource info = (SegmentSource) data.extra;
            stringBuilder.append(((EncodingTable) info.encodingTable).encoders[encodingIndex].charset().displayName());
        } else {
            final String sub = ((String) ((SegmentSource) data.extra).string).substring(offset, offset + length);
            final StringBuilder text = new StringBuilder();
            for (int i = 0; i < sub.length(); ++i) {
                // Anything outside printable ASCII 0x20 to 0x7e becomes '.', so the text A,
                // newline, b appears as A.b inside the parentheses.
                if (sub.charAt(i) < 0x20 || sub.charAt(i) > 0x7e) {
                    text.append('.');
                } else {
                    text.append(sub.charAt(i));
                }
            }
            stringBuilder.append(text.toString());
        }
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
