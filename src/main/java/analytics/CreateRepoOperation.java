/*
 * Coroutine body that hands a new EmjRepository to a caller-supplied block and returns the outcome
 * as a Result. Success gives a Result holding Unit. Any other exception is logged and returned as
 * a failed Result. Cancellation is rethrown so the coroutine still cancels.
 */
package analytics;

import app.constants.Constants;
import app.util.HashUtils;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.CancellationException;

public final class CreateRepoOperation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function1 block;

    public CreateRepoOperation(Function1 function1, Continuation completion) {
        super(2, completion);
        this.block = function1;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke builds a fresh instance through create and runs it at once with Unit as the
        // resume value.
        return ((CreateRepoOperation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only if the coroutine was resumed with a failure; invoke resumes it with Unit.
        ResultKt.throwOnFailure(result);
        try {
            this.block.invoke(new EmjRepository());
            return new Result(Unit.INSTANCE);
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            Object[] args = new Object[0];
            // The exception message may be null; it is passed to concatMessage as it is.
            Constants.cache.log(HashUtils.concatMessage("仓库操作失败: ", e.getMessage(), "str"), args);
            return new Result(ResultKt.createFailure(e));
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start copies the same block into a new instance, so one block can be launched more
        // than once.
        return new CreateRepoOperation(this.block, completion);
    }
}
