/*
 * Toggles a like on one item by showing loading and calling the like or unlike endpoint based on
 * the current isLike. It then maps the response code to Ok or BizError, or an exception to a
 * network error. Only on Ok is the item mutated in place and the status value republished;
 * failures are dropped silently before loading is hidden.
 */
package app.sync2

import app.content.EmjWork
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.EmmoParams
import app.net.result.EmptyResult
import app.view.thumbnail.ProviderFactory
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class TagToggleWorker (
    private val viewModel: StatusViewModel5,
    private val tagItem: EmjWork,
    private val entry: ProviderFactory)
{
    suspend operator fun invoke() {
        viewModel.showLoading()
        val token = UserSessionManager.instance.currentUser.token
        val emmoParams:EmmoParams= EmmoParams(emmoId = tagItem.emmoId)
        val result:NetworkResult<*> = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val userResponse =
                if (tagItem.isLike != "1") api.likeEmmo(emmoParams) else api.removeEmmoLike(emmoParams)
            when (userResponse.code) {
                0       -> Ok(data = userResponse.data ?: EmptyResult(), msg = userResponse.msg)
                1403, 14033 -> {
                    UserSessionManager.instance.persistUserInfo(token)
                    BizError(ret = userResponse.code, msg = userResponse.msg)
                }
                else    -> BizError(ret = userResponse.code, msg = userResponse.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }

        when (result) {
            is Ok -> {
               tagItem. isLike = if (tagItem.isLike == "1") "0" else "1"
                val count = tagItem.likeCount.toIntOrNull() ?: 0
                // The count follows the new state: "5" becomes "6" when liked, "0" stays "0" when
                // unliked, and unparsable text counts as 0.
                tagItem.likeCount = (if (tagItem.isLike == "1") count + 1 else (count - 1).coerceAtLeast(0)).toString()
                // Reassigning the same value republishes the in-place edits to tagItem.
                viewModel.status.value = viewModel.status.value
            }
            is BizError -> {}
            is ExceptionResult -> {}
        }
        viewModel.hideLoading()}
}
