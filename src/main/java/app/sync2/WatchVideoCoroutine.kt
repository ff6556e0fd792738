/*
 * Reports the daily "watch_video" task as completed for CheckInViewModel, then has it reload or
 * show the error. Because the class is a suspend (CoroutineScope) -> Unit, an instance can be
 * passed straight to launch, and the scope it receives is ignored. The result is mapped as in
 * UpdateCheckCoroutine. Code 0 is Ok, codes 1403 and 14033 pass the session token to
 * persistUserInfo and give BizError, other codes give BizError, and an exception goes through
 * WorkManagerBase.toNetworkError.
 */
package app.sync2

import app.net.result.EmptyResult
import app.media.util.WorkManagerBase
import app.diary.media.UserSessionManager
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.NetworkResult
import app.net.params.TaskCodeParams
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class WatchVideoCoroutine(private val repository: CheckInViewModel) : suspend (CoroutineScope) -> Unit {
    // The Java launch sites pass (view model, completion) as for a coroutine body; the completion is not used.
    constructor(repository: CheckInViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) : this(repository)

    override suspend fun invoke(scope: CoroutineScope) = invoke()


    suspend operator fun invoke() {
        val params = app.net.params.TaskCodeParams("watch_video", null)
        // The whole session is held rather than its token, so a null session gives a null token to
        // persistUserInfo instead of failing here.
        val token = UserSessionManager.currentSession()
        val result: NetworkResult<*> =
                try {
                    val service = emmo.diary.app.network.ApiClient.createService(emmo.diary.app.network.EmmoDiaryApi::class.java)
                    val resp = service.completeDailyTask(params)
                    when {
                        resp.code == 0 ->
                                emmo.diary.app.network.Ok(
                                        resp.data ?: app.net.result.EmptyResult::class.java.newInstance(),
                                        resp.msg
                                )
                        resp.code == 1403 || resp.code == 14033 -> {
                            UserSessionManager.persistUserInfo(token?.token)
                            emmo.diary.app.network.BizError(resp.code, resp.msg)
                        }
                        else -> emmo.diary.app.network.BizError(resp.code, resp.msg)
                    }
                } catch (e: Exception) {
                    WorkManagerBase.toNetworkError(e)
                }
        handle(result)
    }

    private fun handle(result: emmo.diary.app.network.NetworkResult<*>) {
        when (result) {
            is emmo.diary.app.network.Ok -> {
                // On success nothing is read from the response data; the view model simply reloads
                // through loadAll.
                repository.loadAll()
            }
            is emmo.diary.app.network.BizError -> {
                repository.postError(result.msg)
            }
            is emmo.diary.app.network.ExceptionResult -> {
                repository.postError(result.exception.message)
            }
        }
    }
}
