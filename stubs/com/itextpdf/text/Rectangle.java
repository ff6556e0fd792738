// Replacement for iText 5 Rectangle: a thin wrapper that hands on to OpenPDF's com.lowagie.text.Rectangle.
package com.itextpdf.text;

public class Rectangle {
    public static final int BOX = com.lowagie.text.Rectangle.BOX;
    public final com.lowagie.text.Rectangle rect;

    /**
     * Unlike iText 5, this Rectangle has no public constructor, so callers get one only from
     * RectangleReadOnly, an image or getPageSize.
     */
    Rectangle(com.lowagie.text.Rectangle rect) {
        this.rect = rect;
    }

    public float getLeft() { return rect.getLeft(); }
    public float getBottom() { return rect.getBottom(); }
    public float getWidth() { return rect.getWidth(); }
    public float getHeight() { return rect.getHeight(); }
    public void setBorder(int border) { rect.setBorder(border); }
    public void setBorderWidth(float width) { rect.setBorderWidth(width); }
    public void setBorderColor(BaseColor color) { rect.setBorderColor(color.color); }
    public void setUseVariableBorders(boolean useVariableBorders) { rect.setUseVariableBorders(useVariableBorders); }
}
