// Replacement for iText 5 PdfContentByte: hands on to OpenPDF's com.lowagie.text.pdf.PdfContentByte.
package com.itextpdf.text.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Rectangle;

/**
 * Offers only rectangle filling, a small part of iText 5's PdfContentByte.
 */
public class PdfContentByte {
    private final com.lowagie.text.pdf.PdfContentByte content;

    PdfContentByte(com.lowagie.text.pdf.PdfContentByte content) {
        this.content = content;
    }

    public void setColorFill(BaseColor color) { content.setColorFill(color.color); }
    public void rectangle(float x, float y, float w, float h) { content.rectangle(x, y, w, h); }
    public void rectangle(Rectangle rectangle) { content.rectangle(rectangle.rect); }
    public void fill() { content.fill(); }
}
