/*
 * Reads the captured file through FileWriter.readFile and returns the outcome, success or failure,
 * wrapped in a kotlin.Result. create puts the scope receiver into L$0 of a fresh instance, and
 * invoke runs the body immediately.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.diary.lambdas.FileWriter;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Result;
import kotlin.Unit;
import app.util2.AppUtils2;

import java.io.File;

public final class FileReadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final File $file;

    public FileReadCoroutine(File file, Continuation continuation) {
        super(2, continuation);
        this.$file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FileReadCoroutine coroutine = new FileReadCoroutine(this.$file, continuation);
        coroutine.L$0 = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileReadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        // There is no null check: a null file goes straight to readFile, and anything that call
        // throws is caught below.
        File file = this.$file;
        Object failure;
        try {
            failure = FileWriter.readFile(file);
        } catch (Throwable th) {
            // Catching Throwable turns every error, including Error subclasses, into a Result
            // failure instead of letting it cancel the coroutine.
            failure = AppUtils2.toFailure(th);
        }
        return new Result(failure);
    }
}
