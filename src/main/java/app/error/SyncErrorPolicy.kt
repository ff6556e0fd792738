package app.error

import java.io.IOException

object SyncErrorPolicy {
    /**
     * A network failure is worth retrying, so its cause is kept with the failed run; any other
     * failure is reported by message only.
     */
    @JvmStatic
    fun keepsCause(error: Throwable): Boolean = error is IOException
}
