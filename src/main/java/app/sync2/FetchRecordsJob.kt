/*
 * Loads the ranking of the given type for RankingViewModel and maps the response, or a thrown
 * exception, to Ok, BizError or ExceptionResult. The result goes to billingClient.handleResponse
 * before it is acted on. On success the ranking, with its first two entries swapped, goes into
 * mutableRanking; failures are only logged and leave it unchanged. onComplete runs at the end on
 * every path that reaches it without throwing.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.constants.Constants
import app.diary.media.UserSessionManager
import app.net.params.ListEmmoRankParams
import app.net.result.EmmoRankListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

suspend fun RankingViewModel.fetchRecords(
    rankingType: String,
    onComplete: () -> Unit
) {
    // Called with false before the request starts.
    billingClient.updateSelection(false)
    val token = UserSessionManager.currentUser.token
    val result = try {
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val resp =
            api.listEmmoRank(ListEmmoRankParams(rankType = rankingType))
        when (resp.code) {
            // Null data becomes an empty EmmoRankListResult.
            0 -> Ok(resp.data ?: EmmoRankListResult(), resp.msg)
            // For codes 1403 and 14033, session info for the token read before the request is
            // persisted, and the call still counts as a failure.
            1403, 14033 -> {
                UserSessionManager.persistUserInfo(token)
                BizError(resp.code, resp.msg)
            }

            else -> BizError(resp.code, resp.msg)
        }
    } catch (ex: Exception) {
        ex.toNetworkError()
    }
    billingClient.handleResponse(result) { SwitchFunction(17)(it) as Boolean }
    when (result) {
        is Ok<*> -> {
            val ranking = (result.data as EmmoRankListResult).emmoList.toMutableList()
            // Swap the first two entries
            if (ranking.isNotEmpty() && ranking.size > 1) {
                val temp = ranking[0]
                ranking[0] = ranking[1]
                ranking[1] = temp
            }
            mutableRanking.value = ranking
        }

        is BizError -> Constants.cache.v("获取${rankingType}失败: ${result.msg}")
        is ExceptionResult -> Constants.cache.v("获取${rankingType}异常: ${result.exception.message}")
    }
    onComplete()
}
