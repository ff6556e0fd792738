package emmo.diary.app.network

/**
 * Business error returned by the API, with its return code and message.
 */
data class BizError(val ret: Int, val msg: String?) : NetworkResult<Nothing>() {
    val code: Int get() = ret
    val message: String? get() = msg
}
