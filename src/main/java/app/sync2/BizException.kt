package app.sync2

/** A request that failed, carried as an exception: the server's (or the failure's) [code] and message. */
class BizException(val code: Int, message: String?) : Exception(message)
