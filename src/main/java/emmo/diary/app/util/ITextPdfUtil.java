/*
 * Writes a PDF with one page per image in list order, with no margins. Each page is 595 points
 * wide and tall enough to keep the image's aspect ratio. The PdfBackground page event paints each
 * page white. On any failure the document and the stream are closed and the partial file is
 * deleted before the exception propagates.
 */
package emmo.diary.app.util;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.RectangleReadOnly;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ITextPdfUtil {

    public static void createPdf(String path, List<String> imagesPath) throws IOException, DocumentException {
        Document document = new Document();
        FileOutputStream outputStream = new FileOutputStream(path);
        boolean written = false;
        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, outputStream);
            pdfWriter.setPageEvent(new PdfBackground());
            document.open();

            // Add each image on its own page
            for (int i = 0; i < imagesPath.size(); i++) {
                Image image = Image.getInstance(imagesPath.get(i));
                float documentWidth = 595;
                // For example, a 1000x1500 image gives a 595 x 892.5 page, and scaleToFit then
                // shrinks or enlarges the image to fill that box.
                float documentHeight = image.getHeight() * documentWidth / image.getWidth();
                Rectangle pageSize = new RectangleReadOnly(documentWidth, documentHeight);
                // The page size and margins take effect on the next page that starts, which is why
                // they are set before newPage.
                document.setPageSize(pageSize);
                // Page margin
                document.setMargins(0, 0, 0, 0);
                document.newPage();
                image.scaleToFit(pageSize.getWidth(), pageSize.getHeight());
                document.add(image);
            }
            document.close();
            written = true;
        } finally {
            // A failed export closes what it opened and leaves no partial file behind.
            if (!written) {
                try {
                    // Closing can throw on its own; that exception is ignored so that the original
                    // failure is the one that propagates.
                    document.close();
                } catch (RuntimeException ignored) {
                }
            }
            outputStream.close();
            if (!written) {
                // The file is deleted only after the stream has been closed, so no open handle
                // remains on it.
                new File(path).delete();
            }
        }
    }

}
