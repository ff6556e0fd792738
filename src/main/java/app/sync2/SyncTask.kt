/*
 * Toggles the like on one work through the API and, on success, updates the work's local like flag
 * and count. It shows loading, then sends either a like or a remove-like request based on the
 * current isLike value. Code 0 becomes Ok; any other code becomes BizError, and codes 1403 or
 * 14033 also pass the token to persistUserInfo. Exceptions are turned into network errors. After a
 * success it writes the title LiveData's value back to itself so observers run again, and finally
 * hides loading.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.content.BaseEntity
import app.content.EmjWork
import app.diary.media.UserSessionManager
import app.net.params.EmmoParams
import app.net.result.EmptyResult
import kotlin.NoWhenBranchMatchedException as ExhaustiveException
import app.view.thumbnail.ProviderFactory
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class SyncTask(
    private val viewModel: StateViewModel2,
    private val settings: EmjWork,
    private val params: ProviderFactory,
) {
    /** Suspend task that toggles the like state and updates the like counter. */
    suspend operator fun invoke() {
        viewModel.showLoading()
        val request = EmmoParams(settings.emmoId)
        // The token is read before the request, so persistUserInfo gets the token that made the
        // call.
        val token = UserSessionManager.currentUser.token

        val networkResult: NetworkResult<*> = try {
            val service = ApiClient.retrofit.create(EmmoDiaryApi::class.java)

            // Any isLike value other than "1" is treated as not liked, so a like is sent.
            val response: BaseEntity<EmptyResult> = if (settings.isLike != "1") {
                // not liked yet
                service.likeEmmo(request)
            } else {
                // already liked
                service.removeEmmoLike(request)
            }

            if (response.code == 0) {
                Ok(response.data ?: EmptyResult(), response.msg)
            } else {
                if (response.code == 1403 || response.code == 14033) {
                    UserSessionManager.persistUserInfo(token)
                }
                BizError(response.code, response.msg)
            }
        } catch (exception: Exception) {
            exception.toNetworkError()
        }

        when (networkResult) {
            is Ok<*> -> {
                settings.isLike = if (settings.isLike == "1") "0" else "1"
                // A count that is not a number is treated as 0.
                val likes = settings.likeCount.toIntOrNull() ?: 0
                settings.likeCount = (
                    if (settings.isLike == "1") {
                        (likes + 1).toString()
                    } else {
                        // Unliking with a count of "0" gives -1, which is clamped to "0"; liking
                        // with "5" gives "6".
                        val decremented = likes - 1
                        (if (decremented < 0) 0 else decremented).toString()
                    }
                )
                val titleLive = viewModel.mutableTitle
                // Setting the same list again triggers observers, so views redraw with the changed
                // like state.
                titleLive.value = titleLive.value
            }
            is BizError,
            is ExceptionResult -> Unit
            else -> throw ExhaustiveException()
        }
        viewModel.hideLoading()
    }
}
