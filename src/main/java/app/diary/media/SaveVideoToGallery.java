/*
 * Coroutine body that copies a local video into the shared Movies collection through MediaStore
 * and returns the new content Uri. On Android Q and later the entry is created pending and
 * published only after the copy; older versions write to a real file path recorded in the entry.
 * Cancellation is checked between chunks, and any exception after the entry is inserted removes
 * the entry and file before propagating.
 */
package app.diary.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.holder.QueryCloser;
import kotlin.Unit;
import app.util2.AppUtils2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

/**
 * 将视频文件复制到系统相册的 Movies/EMMO 目录，返回新条目的 Uri。
 */
public final class SaveVideoToGallery extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Context context;
    public final File file;

    public SaveVideoToGallery(Context context, File file, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveVideoToGallery copy = new SaveVideoToGallery(context, file, continuation);
        copy.scope = obj;
        return copy;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SaveVideoToGallery) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the resume value carries a failure, so the body never runs on a failed
            // start.
            AppUtils2.throwIfFailure(obj);
            ContentResolver contentResolver = context.getContentResolver();
            // The millisecond timestamp in the name keeps successive saves from sharing a display
            // name.
            String str = "EMMO_draw_" + System.currentTimeMillis() + ".mp4";
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", str);
            contentValues.put("mime_type", "video/mp4");
            // Destination file, set only before Android Q; the source stays in this.file.
            File file = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put("relative_path", Environment.DIRECTORY_MOVIES + "/EMMO");
                // is_pending=1 hides the entry from other apps until the copy finishes and the
                // flag is cleared below.
                contentValues.put("is_pending", new Integer(1));
            } else {
                File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "EMMO");
                // The public Movies subfolder must exist or be creatable, otherwise the save
                // aborts before any MediaStore row is made.
                if (!file2.isDirectory() && !file2.mkdirs()) {
                    throw new IllegalStateException("Check failed.");
                }
                file = new File(file2, str);
                contentValues.put("_data", file.getAbsolutePath());
            }
            Uri insert = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (insert == null) {
                throw new IllegalStateException("Required value was null.");
            }
            // 复制过程中失败时也要清理 MediaStore 条目与文件，避免留下孤儿资源
            try {
                OutputStream openOutputStream = contentResolver.openOutputStream(insert);
                if (openOutputStream == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                // 把源视频按块写到目标流中，出错时关闭两个流并保留原异常
                try {
                    FileInputStream fileInputStream = new FileInputStream(this.file);
                    try {
                        byte[] buffer = new byte[8192];
                        while (true) {
                            // Checked before every 8 KiB chunk, so cancelling the coroutine stops
                            // the copy mid-file with a CancellationException, which the outer
                            // catch turns into cleanup.
                            CoroutineLauncher.ensureActive(getContext());
                            int read = fileInputStream.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            openOutputStream.write(buffer, 0, read);
                        }
                    } catch (Throwable th) {
                        QueryCloser.closeFinally(fileInputStream, th);
                        throw th;
                    }
                    fileInputStream.close();
                } catch (Throwable th) {
                    QueryCloser.closeFinally(openOutputStream, th);
                    throw th;
                }
                // The output is closed before is_pending is cleared, so the entry is published
                // only after the stream is finished.
                openOutputStream.close();
                CoroutineLauncher.ensureActive(getContext());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues pendingValues = new ContentValues();
                    pendingValues.put("is_pending", new Integer(0));
                    // Zero updated rows means the entry could not be published; this counts as
                    // failure and triggers the cleanup.
                    if (contentResolver.update(insert, pendingValues, null, null) <= 0) {
                        throw new IllegalStateException("Check failed.");
                    }
                }
                return insert;
            } catch (Exception e) {
                // 删除已登记的 MediaStore 条目，并删除可能已写入的文件
                try {
                    // Delete errors are swallowed so that the original exception is the one that
                    // propagates.
                    contentResolver.delete(insert, null, null);
                } catch (Throwable th2) {
                    AppUtils2.toFailure(th2);
                }
                // Non-null only on the pre-Q path, where bytes may already sit in the real file.
                if (file != null) {
                    file.delete();
                }
                throw e;
            }
        } catch (Throwable th) {
            // Rethrows any Throwable unchanged, letting checked I/O exceptions leave a method that
            // declares none.
            throw rethrow(th);
        }
    }

    /**
     * The generic cast makes the compiler treat the Throwable as unchecked; the return type only
     * lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
