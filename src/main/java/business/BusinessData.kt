package business

import app.constants.Constants

/** The upload jobs' log lines, handed on to the app's logger. */
object BusinessData {
    @JvmStatic
    fun log(message: String?) = Constants.cache.v(message)

    @JvmStatic
    fun logError(message: String?) = Constants.cache.error(message)
}
