/*
 * Holds the suspended state of MediaDownloader.writeResponseToFile (dir, result, label) so that
 * the call can be resumed.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;

public final class DirContinuation
extends ContinuationImpl {
    public File dir;
    public Object result;
    public int label;
    public final MediaDownloader workflow;

    public DirContinuation(MediaDownloader mediaDownloader, Continuation continuation) {
        super(continuation);
        this.workflow = mediaDownloader;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The top bit of label marks a resume. The re-entry passes null arguments, so any state
        // the call needs must already be in these fields.
        this.label |= Integer.MIN_VALUE;
        return this.workflow.writeResponseToFile(null, null, null, this);
    }
}
