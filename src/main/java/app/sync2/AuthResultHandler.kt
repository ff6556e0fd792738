/*
 * Awaits a deferred network result and reports it to a ProfileLoader, but only while the session
 * captured at construction is still the current one, so a reply for a session that has since
 * changed is dropped. On success it passes the fixed message and true to load. On failure it posts
 * an error string.
 */
package app.sync2

import app.AppBootstrap
import app.diary.media.Session
import app.diary.media.UserSessionManager
import emmo.diary.app.R
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.Deferred

internal class AuthResultHandler(
    private val repository: Deferred<NetworkResult<*>>,
    private val accountType: Session,
    private val view: ProfileLoader,
    private val message: String
) {

    suspend fun handle() {
        val result: NetworkResult<*> = repository.await()
        when (result) {
            is Ok -> {
                if (accountType == UserSessionManager.currentSession()) {
                    val successMsg = message
                    view.load(successMsg, true)
                }
            }
            is BizError -> {
                if (accountType == UserSessionManager.currentSession()) {
                    // A null or blank server message falls back to the generic request-failed
                    // string, and an exception always uses that same string.
                    val err = result.msg?.takeIf { it.isNotBlank() }
                        ?: AppBootstrap.app2.getString(R.string.request_failed)
                    view.postError(err)
                }
            }
            is ExceptionResult -> {
                if (accountType == UserSessionManager.currentSession()) {
                    val err = AppBootstrap.app2.getString(R.string.request_failed)
                    view.postError(err)
                }
            }
        }
    }
}
