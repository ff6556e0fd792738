package emmo.diary.app.network

/**
 * Successful result with its data and message.
 */
data class Ok(val data: Any?, val msg: String) : NetworkResult()
