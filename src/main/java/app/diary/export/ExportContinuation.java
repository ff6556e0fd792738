/*
 * Holds the saved locals and resume state for the suspending Helper.exportDiaryToPdf, so that
 * method can pause and continue later. On resume, invokeSuspend stores the incoming result, sets
 * the sign bit of resultFlags and calls exportDiaryToPdf again with null and 0 arguments, passing
 * this object as its continuation.
 */
package app.diary.export;

import android.graphics.pdf.PdfDocument;

import app.holder.Helper;

import java.io.File;
import java.util.List;

/**
 * Continuation for {@link Helper#exportDiaryToPdf}.
 */
public final class ExportContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    /** Outer receiver: the {@link Helper}. */
    public final Helper owner;

    // ── suspend-internal saved state ──────────────────────────────
    public kotlin.coroutines.CoroutineContext            scope;
    public List diaries;
    public kotlin.jvm.functions.Function2            exportBlock;
    public PdfDocument       document;
    public File              tempFile;
    public File              outputFile;
    public File              cacheFile;
    public Throwable         error;
    // ──────────────────────────────────────────────────────────────

    public int state;

    public ExportContinuation(Helper helper, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result      = result;
        // The sign bit is set on every resume, and the other bits of the label are left as they
        // were.
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.exportDiaryToPdf(null, 0, null, this);
    }

    public Object result;
    /** Label bits; the sign bit marks a resumed call. */
    public int resultFlags;
}
