/*
 * As each page ends, this page event fills the page rectangle with white on the layer beneath the
 * content, giving the page a white background. It also adds a zero-width white box border on the
 * layer above.
 */
package emmo.diary.app.util;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class PdfBackground extends PdfPageEventHelper {

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // The under-content layer is drawn beneath the images already added to the page, so the
        // white fill does not cover them.
        PdfContentByte canvas = writer.getDirectContentUnder();
        Rectangle rect = document.getPageSize();
        canvas.setColorFill(BaseColor.WHITE);
        canvas.rectangle(rect.getLeft(), rect.getBottom(), rect.getWidth(), rect.getHeight());
        canvas.fill();

        PdfContentByte content = writer.getDirectContent();
        Rectangle borderRect = document.getPageSize();
        borderRect.setBorder(Rectangle.BOX);
        borderRect.setBorderWidth(0f);
        borderRect.setBorderColor(BaseColor.WHITE);
        borderRect.setUseVariableBorders(true);
        content.rectangle(borderRect);
    }

}
