/*
 * Returns every byte of one file when run as a coroutine body. invoke obtains a fresh instance
 * from create, which keeps the same file and takes the supplied continuation, and runs
 * invokeSuspend on it with Unit, which first rethrows a failed result and then reads the file.
 */
package app.diary.export;

import java.io.File;

// Suspend worker: reads {@code file}.
public final class FileStreamReader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final File file;

    public FileStreamReader(File file, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);

        // A read error propagates out of invokeSuspend as an exception.
        return kotlin.io.FilesKt.readBytes(file);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FileStreamReader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FileStreamReader(file, continuation);
    }
}
