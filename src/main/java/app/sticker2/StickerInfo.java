/*
 * Mutable description of one sticker: its content, placement, scale, style, layer and source. type
 * starts at 1.
 */
package app.sticker2;

public final class StickerInfo {
    public int color;
    public double posX;
    public double posY;
    public double scale;
    public String text;
    public int layer;
    public String fontName;
    public StickerView sticker;
    public int type = 1;
    public String remotePath;
    public double ratio;
    public double tx;
    public double ty;
    public int sourceType;
}
