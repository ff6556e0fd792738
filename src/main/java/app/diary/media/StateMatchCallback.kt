/*
 * Calls the optional callback with true only when target equals the current session and strict is
 * set; without a callback it returns null.
 */
package app.diary.media

class StateMatchCallback(private val callback: ((Boolean) -> Unit)?, private val target: Session, private val strict: Boolean) {
    fun run(): Unit? {
        return callback?.invoke(target == UserSessionManager.instance.currentSession() && strict)
    }
}
