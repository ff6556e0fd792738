// Replacement for iText 5 PdfWriter: hands on to OpenPDF's com.lowagie.text.pdf.PdfWriter.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import java.io.OutputStream;

public class PdfWriter {
    private final com.lowagie.text.pdf.PdfWriter writer;

    private PdfWriter(com.lowagie.text.pdf.PdfWriter writer) {
        this.writer = writer;
    }

    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        try {
            return new PdfWriter(com.lowagie.text.pdf.PdfWriter.getInstance(document.document, os));
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public void setPageEvent(PdfPageEventHelper event) {
        writer.setPageEvent(new com.lowagie.text.pdf.PdfPageEventHelper() {
            @Override
            public void onEndPage(com.lowagie.text.pdf.PdfWriter w, com.lowagie.text.Document d) {
                // Only end-of-page is relayed, and each call gets a fresh Document wrapper, not
                // the one the caller built, unlike iText 5.
                event.onEndPage(PdfWriter.this, new Document(d));
            }
        });
    }

    public PdfContentByte getDirectContent() { return new PdfContentByte(writer.getDirectContent()); }
    public PdfContentByte getDirectContentUnder() { return new PdfContentByte(writer.getDirectContentUnder()); }
}
