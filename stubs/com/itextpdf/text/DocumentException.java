// Replacement for iText 5 DocumentException: carries an OpenPDF DocumentException on.
package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
