// Replacement for iText 5 Image: hands on to OpenPDF's com.lowagie.text.Image.
package com.itextpdf.text;

import java.io.IOException;

public class Image extends Rectangle {
    final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        super(image);
        this.image = image;
    }

    /**
     * Only the String overload exists here, unlike iText 5, which also reads byte arrays and URLs.
     */
    public static Image getInstance(String filename) throws IOException, DocumentException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(filename));
        } catch (com.lowagie.text.BadElementException e) {
            throw new DocumentException(e);
        }
    }

    public void scaleToFit(float fitWidth, float fitHeight) {
        image.scaleToFit(fitWidth, fitHeight);
    }
}
