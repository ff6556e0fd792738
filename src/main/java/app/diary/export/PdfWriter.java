/*
 * Writes an already built PdfDocument to a file when run as a coroutine body. invokeSuspend calls
 * Helper.verifyAccess with the stored context and Helper before opening the output stream and
 * again after closing it, and the stream is closed on both the normal and the failing path. invoke
 * builds a fresh instance through create with the same four values and the new continuation, runs
 * it and returns Unit. Any Throwable, checked or not, leaves invokeSuspend unchanged through
 * sneakyThrow.
 */
package app.diary.export;

import app.holder.Helper;

import android.graphics.pdf.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;

// Suspend worker: write the pre-filled android.graphics.pdf.PdfDocument buffer to disk at
// {@code file}.
public final class PdfWriter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final File file;
    public final kotlin.coroutines.CoroutineContext scope;
    public final Helper sourceState;
    public final PdfDocument document;

    public PdfWriter(File file, kotlin.coroutines.CoroutineContext scope, Helper sourceState, PdfDocument document, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.file = file;
        this.scope = scope;
        this.sourceState = sourceState;
        this.document = document;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PdfWriter invokeSuspend = (PdfWriter) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body's return value is discarded, so invoke always reports Unit.
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure($result);

            kotlin.coroutines.CoroutineContext backupSession = this.scope;
            Helper helper = this.sourceState;
            Helper.verifyAccess(backupSession, helper);
            FileOutputStream fileOutputStream = new FileOutputStream(this.file);
            try {
                document.writeTo(fileOutputStream);
            }
            catch (Throwable th) {
                try {
                    throw th;
                }
                finally {
                    // closeFinally closes the stream and attaches any failure from closing to the
                    // write error as a suppressed exception, so the write error is the one that
                    // propagates.
                    kotlin.io.CloseableKt.closeFinally(fileOutputStream, th);
                }
            }
            fileOutputStream.close();

            Helper.verifyAccess(backupSession, helper);
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PdfWriter(file, scope, sourceState, document, continuation);
    }
}
