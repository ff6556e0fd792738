package emmo.diary.app.network

/**
 * Successful result with its data and message.
 */
data class Ok<out T>(@JvmField val data: T, val msg: String) : NetworkResult<T>()
