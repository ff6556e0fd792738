package emmo.diary.app.network

import kotlinx.coroutines.CancellationException

/**
 * A call that failed before the server answered; [error] is what was thrown.
 */
sealed class NetworkError(val code: Int, val error: Throwable) : NetworkResult<Nothing>() {
    val exception: Throwable get() = error
    val throwable: Throwable get() = error
    val e: Throwable get() = error
    val message: String? get() = error.message
}

/**
 * Turns a failure into an [ExceptionResult]; a cancellation is passed on to the caller.
 */
fun Throwable.toNetworkError(): ExceptionResult {
    if (this is CancellationException) throw this
    return ExceptionResult(this)
}
