// Replacement for iText 5 BaseColor: hands the colour on to OpenPDF (java.awt.Color).
package com.itextpdf.text;

public class BaseColor {
    public static final BaseColor WHITE = new BaseColor(255, 255, 255);
    public final java.awt.Color color;

    public BaseColor(int red, int green, int blue) {
        color = new java.awt.Color(red, green, blue);
    }
}
