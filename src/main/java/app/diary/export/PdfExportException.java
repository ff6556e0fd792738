package app.diary.export;

/**
 * Exception carrying an integer code.
 */
public final class PdfExportException extends Exception {

    /**
     * The code is stored as given; no message or cause is set.
     */
    public PdfExportException(int i) {
        this.code = i;
    }

    public final int code;
}
