// Replacement for iText 5 PdfPageEventHelper: page events that PdfWriter relays from OpenPDF.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

public class PdfPageEventHelper {
    public void onEndPage(PdfWriter writer, Document document) {
    }
}
