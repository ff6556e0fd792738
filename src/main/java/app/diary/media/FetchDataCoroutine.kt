/*
 * Loads the user's attachment cloud capacity and returns it, or throws BizException on any
 * failure. Server codes are mapped to Ok or BizError, thrown exceptions are mapped to a network
 * result, and that result is then unwrapped.
 */
package app.diary.media

import app.net.params.BaseParams
import app.net.result.CloudCapacity
import app.net.result.ErrorCode
import app.util2.AppUtils2
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import java.util.concurrent.CancellationException

@Suppress("unused")
class FetchDataCoroutine {
    suspend fun fetch(scope: Session): CloudCapacity {
        // Read before the request, so the session refresh on 1403/14033 uses the token the call
        // was made with.
        val token = Session2.account.token
        val result = try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).getAttachmentCapacity(BaseParams(scope.userId))
            when (response.code) {
                // A null payload becomes an empty CloudCapacity created by reflection.
                0 -> Ok<CloudCapacity>(response.data ?: CloudCapacity::class.java.newInstance(), response.msg)
                1403, 14033 -> {
                    Session2.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            AppUtils2.toNetworkResult(e)
        }
        return when (val value = result) {
            is ExceptionResult -> {
                val exception = value.exception
                // Cancellation is rethrown untouched so that the caller's coroutine still cancels.
                if (exception is CancellationException) throw exception
                throw BizException(ErrorCode.UNKNOWN, exception)
            }
            is BizError -> throw BizException(ErrorCode.UNKNOWN)
            is Ok -> value.data as CloudCapacity
        }
    }

}
