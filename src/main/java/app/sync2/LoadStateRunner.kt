/*
 * Fetches the weekly game rank for the last entered code and writes the result into
 * CodeInputViewModel's state. A result is dropped if the view model's version no longer equals
 * expectedId. The lookup is restarted if the session changed in the meantime. Once a result is
 * applied, a retry queued in pendingRetry is submitted.
 */
package app.sync2

import app.AppBootstrap
import app.diary.media.Session
import app.diary.media.UserSessionManager
import emmo.diary.app.network.toNetworkError
import app.net.params.GameRankParams
import app.net.result.GameWeeklyRank
import emmo.diary.app.R
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.GameApi
import emmo.diary.app.network.Ok

internal class LoadStateRunner(
    private val expectedId: Int,
    private val viewModel: CodeInputViewModel,
    private val params: Session,
) {
    suspend fun run() {
        // Read before the request; the 1403/14033 branch passes this same value to
        // persistUserInfo.
        val token = UserSessionManager.instance.currentUser.token
        val result = try {
            val api = ApiClient.retrofit.create(GameApi::class.java)
            val response = api.weeklyRank(GameRankParams(viewModel.lastCode), params)
            if (response.code == 0) {
                // A missing data field still counts as success, with an empty GameWeeklyRank.
                Ok(data = response.data ?: GameWeeklyRank(), msg = response.msg)
            } else if (response.code == 1403 || response.code == 14033) {
                // Session expired or used on another device
                UserSessionManager.instance.persistUserInfo(token)
                BizError(ret = response.code, msg = response.msg)
            } else {
                BizError(ret = response.code, msg = response.msg)
            }
        } catch (t: Exception) {
            // toNetworkError turns any thrown exception into a result instead of letting it
            // escape.
            t.toNetworkError()
        }
                // A newer request has changed version, so this result is stale; returning here
                // also skips the pendingRetry check below.
                if (expectedId != viewModel.version) return
                if (params != UserSessionManager.instance.currentSession()) {
                    // Re-issues the lookup for the same code under the new session instead of
                    // showing data fetched with the old one.
                    viewModel.onCodeChanged(viewModel.lastCode)
                    return
                }
                when (result) {
                    is Ok -> viewModel.state.value =
                        viewModel.currentState().copy(loading = false, weeklyRank = result.data as GameWeeklyRank?)

                    is BizError -> {
                        val rawMsg = result.msg
                        // A null or blank server message falls back to the generic network error
                        // text.
                        val msg =
                            rawMsg?.takeIf { it.isNotBlank() } ?: AppBootstrap.application.getString(R.string.network_error)
                        viewModel.state.value =
                            viewModel.currentState().copy(loading = false, error = msg)
                    }

                    is ExceptionResult -> viewModel.state.value = viewModel.currentState().copy(
                        loading = false,
                        error = AppBootstrap.application.getString(R.string.network_error)
                    )
                }

        if (viewModel.pendingRetry) {
            viewModel.pendingRetry = false
            viewModel.submit()
        }
    }
}
