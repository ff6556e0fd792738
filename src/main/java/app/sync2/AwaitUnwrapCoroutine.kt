/*
 * Runs a WorldLoadJob inside a child scope and turns its failure into error fields on the host's
 * state; the companion converts a NetworkResult into its data or a thrown BizException. Success
 * returns without touching state, cancellation is rethrown, and any other exception is reported
 * only while the scope is still active.
 */
package app.sync2

import coroutines.CoroutineLauncher
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class AwaitUnwrapCoroutine(private val timeoutMillis: Long, private val host: StoreViewModel) {

    suspend fun run(scope: CoroutineScope) {
        var error: Exception? = null
        try {
            kotlinx.coroutines.coroutineScope { WorldLoadJob(timeoutMillis, host).run(this) }
            return
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is never written to state as a load error.
            throw e
        } catch (e: Exception) {
            error = e
        }
        CoroutineLauncher.ensureActive(scope.coroutineContext)
        // A run whose timeoutMillis no longer equals host.generation leaves the state alone.
        if (timeoutMillis == host.generation.toLong()) {
            val stateLive = host.stateLive
            stateLive.setValue(stateLive.getValue()?.copy(errorCode = (error as? BizException)?.code, errorMessage = error?.message))
        }
    }

    companion object {
        fun unwrapOrThrow(result: NetworkResult<*>) = when (result) {
            is Ok -> result.data
            is BizError -> throw BizException(result.ret, result.msg)
            is ExceptionResult -> throw BizException(result.code, result.throwable.localizedMessage)
        }
    }
}

/** The data of an [Ok] result; a failure is thrown as a [BizException]. */
fun NetworkResult<*>.unwrapOrThrow(): Any? = AwaitUnwrapCoroutine.unwrapOrThrow(this)
