/*
 * Fetches a detail record for the keyword from the diary API and reports the outcome to the owner
 * through its detail, errorText, loadFailed and loading holders. The response code is mapped to Ok
 * or BizError, and a thrown exception is turned into a result by AppUtils2.fromException. A single
 * when branch then updates the owner.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.net.params.FlowerDetailParams
import app.net.result.FlowerDetailResult
import app.util2.AppUtils2
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import java.util.concurrent.CancellationException

class FetchEntryCoroutine(
    private val owner: FetchOwner,
    private val keyword: String
) {
    suspend fun invoke() {
        var errorMessage: String? = null
        try {
            // The token is read before the request so that onTokenInvalid receives the same token
            // this request used.
            val token = UserSessionManager.currentUser.token
            val result = try {
                val client = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                val response = client.getDetail(FlowerDetailParams(keyword))
                when (response.code) {
                    // Code 0 means success. If data is null, an empty FlowerDetailResult is made
                    // by reflection, which needs a no-argument constructor.
                    0 -> Ok(response.data ?: FlowerDetailResult::class.java.newInstance(), response.msg)
                    // These codes go through the session manager before being reported as an error.
                    1403, 14033 -> {
                        UserSessionManager.onTokenInvalid(token)
                        BizError(response.code, response.msg)
                    }
                    else -> BizError(response.code, response.msg)
                }
            } catch (ex: Exception) {
                AppUtils2.fromException(ex)
            }
            when (result) {
                is Ok -> {
                    owner.detail.j(result.data)
                    val name = (result.data as FlowerDetailResult).name
                    // A blank name, such as "" or "  ", falls back to the keyword.
                    owner.onNameResolved(if (name.isBlank()) keyword else name)
                }
                is BizError -> {
                    owner.errorText.j(result.msg)
                    owner.loadFailed.j(true)
                    val msg = result.msg
                    // owner.error is called only for a non-blank message, but a null or blank msg
                    // still sets errorText and loadFailed.
                    if (msg != null) {
                        if (!msg.isBlank()) {
                            errorMessage = msg
                        }
                        if (errorMessage != null) {
                            owner.error(errorMessage)
                        }
                    }
                }
                is ExceptionResult -> owner.loadFailed.j(true)
            }
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so it is not reported as a load failure.
            throw ex
        } catch (ex: Exception) {
            owner.loadFailed.j(true)
        } finally {
            // Runs on success, failure and cancellation alike.
            owner.loading.j(false)
        }
    }
}
