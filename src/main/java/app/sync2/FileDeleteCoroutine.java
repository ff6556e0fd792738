/*
 * Reads the captured file through FileWriter.readFile and returns the outcome boxed in a
 * kotlin.Result. Errors never escape: a thrown Throwable becomes a failure inside the Result, and
 * a null file yields a successful Result holding null. create stores the scope receiver in L$0 of
 * a fresh instance, and nothing here suspends.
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

public final class FileDeleteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final File $file;

    public FileDeleteCoroutine(File file, Continuation continuation) {
        super(2, continuation);
        this.$file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FileDeleteCoroutine coroutine = new FileDeleteCoroutine(this.$file, continuation);
        coroutine.L$0 = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileDeleteCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        File file = this.$file;
        Object failure;
        if (file != null) {
            try {
                failure = FileWriter.readFile(file);
            } catch (Throwable th) {
                failure = AppUtils2.toFailure(th);
            }
        } else {
            failure = null;
        }
        // Callers must unwrap this Result to tell a read value, a null-file success and a captured
        // failure apart.
        return new Result(failure);
    }
}
