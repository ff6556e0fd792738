/*
 * Keeps the suspended state of MediaDownloader.fetchBackupMedia (source, sub, dest, zipFile,
 * result, label). invokeSuspend records the result, flags the top bit of label and re-enters with
 * null arguments.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;

public final class ExtractContinuation
extends ContinuationImpl {
    public File source;
    public String sub;
    public File dest;
    public File zipFile;
    public Object result;
    public int label;

    public ExtractContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return MediaDownloader.INSTANCE.fetchBackupMedia(null, null, null, null, null, this);
    }
}
