// Replacement for iText 5 RectangleReadOnly: hands on to OpenPDF's com.lowagie.text.RectangleReadOnly.
package com.itextpdf.text;

public class RectangleReadOnly extends Rectangle {
    public RectangleReadOnly(float width, float height) {
        super(new com.lowagie.text.RectangleReadOnly(width, height));
    }
}
