/*
 * Toggles the like on one EmjWork: it calls removeEmmoLike when isLike is "1" and likeEmmo
 * otherwise, mapping the reply to Ok, BizError or an exception result the same way in both
 * branches. Only an Ok flips isLike, adjusts likeCount and re-sets the view model's state so
 * observers redraw; failures are only logged and leave the item as it was. The loading indicator
 * brackets the whole sequence.
 */
package app.sync2

import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope
import app.view.thumbnail.ProviderFactory
import app.holder.AppLogger
import app.content.BaseEntity
import app.content.EmjWork
import app.net.params.EmmoParams
import app.net.result.EmptyResult
import app.diary.media.UserSessionManager
import emmo.diary.app.network.toNetworkError

class ToggleLikeAction(
    val viewModel: MainViewModel,
    val item: EmjWork,
    val listener: ProviderFactory
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showLoading()

        val request = EmmoParams(item.emmoId)

        val result: NetworkResult<*>
        // Any value other than "1", such as "0" or an empty string, counts as not liked and sends
        // a like.
        if (item.isLike != "1") {
            AppLogger.v("点赞 emmoId:" + item.emmoId)
            val token: String? = UserSessionManager.currentUser.token
            result = try {
                val apiService: EmmoDiaryApi = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                val baseResponse: BaseEntity<EmptyResult> = apiService.likeEmmo(request)
                when (val code: Int = baseResponse.code) {
                    0 -> {
                        val data: EmptyResult? = baseResponse.data
                        if (data == null) {
                            // A success without data still yields Ok with a fresh EmptyResult, so
                            // the toggle below is applied.
                            Ok(EmptyResult::class.java.newInstance(), baseResponse.msg)
                        } else {
                            Ok(data, baseResponse.msg)
                        }
                    }

                    // The user info is persisted with the token read before the call.
                    1403, 14033 -> {
                        UserSessionManager.persistUserInfo(token)
                        BizError(baseResponse.code, baseResponse.msg)
                    }

                    else -> BizError(code, baseResponse.msg)
                }
            } catch (e: Exception) {
                // Any exception from building the service or making the call becomes an error
                // result, so hideLoading below is still reached.
                e.toNetworkError()
            }
        } else {
            AppLogger.v("取消点赞 emmoId:" + item.emmoId)
            val token: String? = UserSessionManager.currentUser.token
            result = try {
                val apiService: EmmoDiaryApi = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                val baseResponse: BaseEntity<EmptyResult> = apiService.removeEmmoLike(request)
                when (val code: Int = baseResponse.code) {
                    0 -> {
                        val data: EmptyResult? = baseResponse.data
                        if (data == null) {
                            Ok(EmptyResult::class.java.newInstance(), baseResponse.msg)
                        } else {
                            Ok(data, baseResponse.msg)
                        }
                    }

                    1403, 14033 -> {
                        UserSessionManager.persistUserInfo(token)
                        BizError(baseResponse.code, baseResponse.msg)
                    }

                    else -> BizError(code, baseResponse.msg)
                }
            } catch (e: Exception) {
                e.toNetworkError()
            }
        }
        when (result) {
            is Ok -> {

                //更新点赞状态
                item.isLike = if (item.isLike == "1") "0" else "1"
                //更新点赞个数
                val count = item.likeCount.toIntOrNull() ?: 0
                // Count example: liking at "5" gives "6"; unliking at "0" stays "0" through maxOf;
                // a non-numeric count is read as 0, so liking it gives "1".
                val newCount = if (item.isLike == "1") count + 1 else maxOf(0, count - 1)
                item.likeCount = newCount.toString()

                val data = viewModel.state
                // Reassigns the unchanged value so observers are notified of the in-place edits to
                // item.
                data.value = data.value
            }

            is BizError -> {
                // Business errors and exceptions only log; isLike and likeCount keep their old
                // values.
                AppLogger.v("点赞操作失败: ${result.msg}")
            }

            is ExceptionResult -> {
                AppLogger.v("点赞操作异常: ${result.e.message}")
            }
        }
        viewModel.hideLoading()
    }
}
