/*
 * Loads one page of tipping records for a diary and reports it. It calls listDiaryTipping first
 * and then listEmmoTipping, and each response code is mapped to Ok or BizError, with exceptions
 * becoming network errors. An Ok result goes to the callback and, on page 1, to the view model.
 * Any failure is logged and reported through the callback as null.
 */
package app.sync2

import app.constants.Constants
import app.diary.media.UserSessionManager
import app.net.params.TippingDiaryListParams
import app.net.params.TippingListParams
import app.net.result.TippingListResult
import emmo.diary.app.network.toNetworkError
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * pageNum is sent as the page number, and only page 1 updates replyTarget.
 */
internal class FetchDiaryLikesJob(
    private val pageNum: Int,
    private val likesViewModel: DiaryDetailViewModel,
    private val callback: ((TippingListResult?) -> Unit)?,
    private val diaryId: String?,
    private val pageSize: Int,
) {
    suspend fun run() {
        // This token is read before the request, and persistUserInfo receives it when the code is
        // 1403 or 14033.
        val token = UserSessionManager.currentUser.token

        // This is a var because the fallback request replaces it outright, so details of the first
        // failure are never logged.
        var result: NetworkResult<*> = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)

            val response = api.listDiaryTipping(
                TippingDiaryListParams(
                    diaryId = diaryId.orEmpty(),
                    current = pageNum,
                    size = pageSize
                )
            )

            if (response.code == 0) {
                // When data is null, a fresh instance is built by reflection, so Ok always carries
                // a non-null object. This requires TippingListResult to have a no-argument
                // constructor.
                Ok(response.data ?: TippingListResult::class.java.newInstance(), response.msg)
            } else if (response.code != 1403 && response.code != 14033) {
                // Any other nonzero code becomes a BizError without touching the session.
                BizError(response.code, response.msg)
            } else {
                UserSessionManager.persistUserInfo(token)
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            // Failures from building the API or from the call itself end up here and become a
            // result instead of propagating.
            e.toNetworkError()
        }

        // Fall back to the second tipping list endpoint when the first request did not succeed
        if (result !is Ok) {
            // The token is read again here instead of reusing the one from the first attempt.
            val fallbackToken = UserSessionManager.currentUser.token

            result = try {
                val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)

                // The same diaryId is sent as emmoId, with the same page and size.
                val response = api.listEmmoTipping(
                    TippingListParams(
                        emmoId = diaryId.orEmpty(),
                        current = pageNum,
                        size = pageSize
                    )
                )

                if (response.code == 0) {
                    Ok(response.data ?: TippingListResult::class.java.newInstance(), response.msg)
                } else if (response.code != 1403 && response.code != 14033) {
                    BizError(response.code, response.msg)
                } else {
                    UserSessionManager.persistUserInfo(fallbackToken)
                    BizError(response.code, response.msg)
                }
            } catch (e: Exception) {
                e.toNetworkError()
            }
        }

        when (val r = result) {

            is Ok -> {

                // This cast holds because both request paths only wrap TippingListResult in Ok.
                val data = r.data as TippingListResult

                // Later pages skip replyTarget and reach only the callback, so appending them is
                // left to the caller.
                if (pageNum == 1) {
                    likesViewModel.replyTarget.value = data
                }

                callback?.invoke(data)
            }

            is BizError -> {
                Constants.cache.v("获取日记赞赏列表失败: ${r.msg}")
                // Callers tell failure from success by the null argument, since no error detail is
                // passed on.
                callback?.invoke(null)
            }

            is ExceptionResult -> {
                Constants.cache.v("获取日记赞赏列表异常: ${r.exception.message}")
                callback?.invoke(null)
            }
        }
    }
}
