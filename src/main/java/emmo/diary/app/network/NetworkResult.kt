package emmo.diary.app.network

import app.content.BaseEntity

/**
 * Outcome of a backend call: [Ok] with its data, [BizError] with the server's return code, or
 * [ExceptionResult] when the call itself failed.
 */
sealed class NetworkResult<out T> {
    companion object {
        /**
         * Runs [block] and maps its response: code 0 is [Ok], any other code a [BizError], and a
         * thrown exception an [ExceptionResult].
         */
        @Suppress("UNCHECKED_CAST")
        suspend fun <T> create(block: suspend () -> BaseEntity<T>): NetworkResult<T> = try {
            val response = block()
            if (response.code == 0) Ok(response.data as T, response.msg) else BizError(response.code, response.msg)
        } catch (e: Exception) {
            e.toNetworkError()
        }
    }
}
