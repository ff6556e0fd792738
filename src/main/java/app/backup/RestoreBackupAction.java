/*
 * Coroutine body that stages a user-picked backup for restore. It opens the content Uri, copies it
 * to input.zip in a fresh temp directory, extracts it into contents, and reads and verifies that
 * directory into a manifest. It then returns a Preview holding the directory, the manifest and the
 * account. A failure at any stage is wrapped in a BackupStepException naming that stage, while
 * cancellation passes through unchanged. If anything throws after the temp directory exists, the
 * whole directory is deleted; on success the directory is left in place for the Preview.
 */
package app.backup;

import android.net.Uri;

import app.AppBootstrap;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import app.holder.QueryCloser;
import app.task2.AppTask;
import kotlin.Pair;
import kotlin.Unit;
import app.util2.BackupArchiveReader;
import app.util2.AppUtils2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import coroutines.CoroutineLauncher;

import emmo.diary.app.EmmoApplication;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class RestoreBackupAction
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final Account restorer;
    public final Uri uri;

    public RestoreBackupAction(Account restorer, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.restorer = restorer;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new RestoreBackupAction(this.restorer, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each call builds a fresh instance bound to the given continuation and runs it with Unit
        // as the resume value.
        return ((RestoreBackupAction)this.create(object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        try {
            Account restorer = this.restorer;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // The resume value is checked first, so a failed resume rethrows before any file work
            // starts.
            AppUtils2.throwIfFailure(object);
            // Created outside the cleanup try, so if creation fails there is nothing to delete.
            File dir = LocalBackupKt.createTempBackupDir();
            CoroutineContext context = this.getContext();
            try {
                File file = new File(dir, "input.zip");
                Uri uri = this.uri;
                InputStream inputStream;
                try {
                    EmmoApplication application = AppBootstrap.application;
                    inputStream = AppBootstrap.getApplication().getContentResolver().openInputStream(uri);
                    // A null stream is turned into an exception so that the catch below reports it
                    // as open_selected_backup.
                    if (inputStream == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                }
                catch (CancellationException cancellationException) {
                    throw cancellationException;
                }
                catch (Exception exception) {
                    throw new BackupStepException("open_selected_backup", exception);
                }
                try {
                    LocalBackupKt.runOrWrap("copy_selected_backup", new AppTask(file, inputStream, context, restorer, 6));
                }
                catch (Throwable throwable) {
                    QueryCloser.closeFinally(inputStream, throwable);
                    throw throwable;
                }
                // The source stream is closed once the copy is done, before extraction begins.
                QueryCloser.closeFinally(inputStream, null);
                File contents = new File(dir, "contents");
                LocalBackupKt.runOrWrap("extract_archive", new ZipTask(file, contents, context, restorer, 1));
                Pair pair;
                try {
                    // Only the first element of the returned pair, the manifest, is used here.
                    pair = BackupArchiveReader.INSTANCE.readBackupDirectory(contents, new ExportStep(context, restorer, 6));
                }
                catch (CancellationException cancellationException) {
                    throw cancellationException;
                }
                catch (Exception exception) {
                    throw new BackupStepException("verify_archive", exception);
                }
                LocalBackupManifest manifest = (LocalBackupManifest)pair.getFirst();
                // The archive is no longer needed once its contents are extracted and read.
                file.delete();
                // Final checks after the slow steps. A cancellation or a closed account at this
                // point still triggers the cleanup below.
                CoroutineLauncher.ensureActive(context);
                restorer.requireOpen();
                return new Preview(dir, manifest, restorer);
            }
            catch (Throwable throwable) {
                // Any failure, including cancellation, removes the temp directory and everything
                // extracted into it.
                FilesKt.deleteRecursively(dir);
                throw throwable;
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
