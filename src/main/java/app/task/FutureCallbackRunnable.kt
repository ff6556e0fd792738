/*
 * Bridges a completed Guava ListenableFuture into a suspended coroutine. run() cancels the
 * continuation if the future was cancelled, or else resumes it with the future's value or its
 * failure.
 */
package app.task

import com.google.common.util.concurrent.Uninterruptibles
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CancellableContinuation

class FutureCallbackRunnable(
    @JvmField val future: ListenableFuture<*>,
    @JvmField val continuation: CancellableContinuation<Any?>,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        if (future.isCancelled) {
            continuation.cancel(null)
        } else {
            try {
                val result = Uninterruptibles.getUninterruptibly(future)
                continuation.resumeWith(Result.success(result))
            } catch (e: ExecutionException) {
                // Unwraps the ExecutionException, so the coroutine gets the exception the future's
                // task threw rather than the wrapper.
                continuation.resumeWith(Result.failure(e.cause!!))
            }
        }
    }
}
