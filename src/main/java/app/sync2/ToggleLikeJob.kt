/*
 * Toggles the like on one emmo. It shows loading, calls like or unlike depending on the draft's
 * current isLike flag, and maps the reply to Ok, BizError or a network error. Only on Ok is the
 * draft changed locally: isLike flips and likeCount moves by one, and then the owner's state is
 * re-set so its observers refresh. Failures are only logged, and loading is hidden after each
 * outcome.
 */
package app.sync2

import app.util.HashUtils
import app.constants.Constants
import app.content.BaseEntity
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

internal class ToggleLikeJob(
    private val owner: StatusViewModel4,
    private val draft: EmjWork,
    private val origin: ProviderFactory
) {
    suspend fun run() {
        owner.showLoading()
        val params = EmmoParams(draft.emmoId)
        val token = UserSessionManager.currentUser.token
        val networkResult: NetworkResult<*> = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            // Any isLike other than "1", including empty or "0", counts as not yet liked and sends
            // a like.
            val wrapped: BaseEntity<EmptyResult> = if (draft.isLike != "1") {

                var format = HashUtils.format("点赞 emmoId:", draft.emmoId, "any");
                Constants.cache.v(format)
                api.likeEmmo(params)
            } else {
                var format = HashUtils.format("取消点赞 emmoId:", draft.emmoId, "any");
                Constants.cache.v(format)
                api.removeEmmoLike(params)
            }
            when (wrapped.code) {
                0 -> Ok(wrapped.data ?: EmptyResult::class.java.newInstance(), wrapped.msg)
                1403, 14033 -> { UserSessionManager.persistUserInfo(token); BizError(wrapped.code, wrapped.msg) }
                else -> BizError(wrapped.code, wrapped.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
        when (networkResult) {
            is Ok -> {
                // 更新本地数据
                draft.isLike = if (draft.isLike == "1") "0" else "1"
                // A non-numeric count is read as 0. An unlike never drops the count below 0, so
                // "0" stays "0" and "5" becomes "4".
                val likeCount = draft.likeCount.toIntOrNull() ?: 0
                draft.likeCount = if (draft.isLike == "1") (likeCount + 1).toString() else (if (likeCount - 1 >= 0) likeCount - 1 else 0).toString()
                // Re-assigns the current value so that observers of state see the mutated draft.
                owner.state.value = owner.state.value // 触发UI刷新
            }
            is BizError -> {
                val format = HashUtils.format("点赞操作失败: ", networkResult.msg, "any")
                Constants.cache.v(format)
            }
            is ExceptionResult -> {
                val format = HashUtils.format("点赞操作异常: ", networkResult.exception.message, "any")
                Constants.cache.v(format)
            }
        }
        owner.hideLoading()
    }
}
