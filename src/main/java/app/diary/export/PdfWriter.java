package app.diary.export;

import app.holder.Helper;

import android.graphics.pdf.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;

// Suspend worker: write the pre-filled android.graphics.pdf.PdfDocument buffer to disk at
// {@code file}.
public final class PdfWriter extends w9.i_2 implements F9.n_2 {

    public final File file;
    public final u9.h_2 scope;
    public final Helper sourceState;
    public final PdfDocument document;

    public PdfWriter(File file, u9.h_2 scope, Helper sourceState, PdfDocument document, u9.c_2 completion) {
        super(2, completion);
        this.file = file;
        this.scope = scope;
        this.sourceState = sourceState;
        this.document = document;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PdfWriter invokeSuspend = (PdfWriter) create((Xa.y_2) scope, (u9.c_2) continuation);
        q9.y_2 unit = q9.y_2.a;
        // The value returned by invokeSuspend is discarded; Unit is always returned.
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            v9.a_2 coroutineSingletons = v9.a_2.COROUTINE_SUSPENDED;
            C3.j.x($result);

            u9.h_2 backupSession = this.scope;
            Helper helper = this.sourceState;
            // Runs before the stream is opened, so if it throws, no output file is created or
            // truncated.
            Helper.verifyAccess(backupSession, helper);
            // Opening truncates any existing file at this path.
            FileOutputStream fileOutputStream = new FileOutputStream(this.file);
            try {
                document.writeTo(fileOutputStream);
            }
            catch (Throwable th) {
                try {
                    throw th;
                }
                finally {
                    // Runs on the failure path before the original throwable leaves; the success
                    // path closes explicitly below.
                    I2.f_2.d(fileOutputStream, th);
                }
            }
            fileOutputStream.close();

            // Checked again after writing; if this throws, the written file stays on disk.
            Helper.verifyAccess(backupSession, helper);
            return q9.y_2.a;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final u9.c_2 create(Object obj, u9.c_2 continuation) {
        return new PdfWriter(file, scope, sourceState, document, continuation);
    }
}
