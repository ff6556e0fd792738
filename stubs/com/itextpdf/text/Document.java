// Replacement for iText 5 Document: hands on to OpenPDF's com.lowagie.text.Document.
package com.itextpdf.text;

public class Document {
    public final com.lowagie.text.Document document;

    public Document() {
        this(new com.lowagie.text.Document());
    }

    public Document(com.lowagie.text.Document document) {
        this.document = document;
    }

    public void open() { document.open(); }
    public void close() { document.close(); }
    public boolean newPage() { return document.newPage(); }
    public boolean setPageSize(Rectangle pageSize) { return document.setPageSize(pageSize.rect); }
    public boolean setMargins(float left, float right, float top, float bottom) {
        return document.setMargins(left, right, top, bottom);
    }
    public Rectangle getPageSize() { return new Rectangle(document.getPageSize()); }

    /**
     * Takes only an Image, unlike iText 5, whose add accepts any Element.
     */
    public boolean add(Image image) throws DocumentException {
        try {
            return document.add(image.image);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
