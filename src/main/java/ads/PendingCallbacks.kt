package ads

import java.util.concurrent.ConcurrentHashMap

/**
 * Callbacks of full-screen ad requests, kept under their request id until the ad screen reports
 * the outcome once.
 */
object PendingCallbacks {
    val callbacks = ConcurrentHashMap<String, Callback>()

    fun remove(requestId: String): Callback? = callbacks.remove(requestId)
}
