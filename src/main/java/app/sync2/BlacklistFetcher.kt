/*
 * Loads the block list for its owner. run marks the owner as loading, gets a NetworkResult from
 * fetch and hands it to the owner's billingClient, then publishes the list to owner.state or
 * reports the failure. fetch turns the response code into Ok or BizError and turns thrown
 * exceptions into a result.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.constants.Constants
import app.diary.media.UserSessionManager
import app.net.params.BaseParams
import app.net.result.BlockListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * Loads the block list into the owner while its loading state is shown.
 */
internal class BlacklistFetcher(private val owner: ProfileViewModel) {
    /**
     * loading stays true for the whole load and is reset after every outcome.
     */
    suspend fun run() {
        this.owner.loading.value = true
        this.owner.billingClient.updateSelection(false)
        val result = this.fetch()
        // handleResponse runs before the branch below, so it receives every outcome, failures
        // included.
        this.owner.billingClient.handleResponse(result, SwitchFunction(7))
        when (result) {
            is Ok -> {
                // The cast holds because fetch substitutes an empty BlockListResult when the
                // response has no data, so a success with no body publishes an empty list rather
                // than failing here.
                val blockList = (result.data as BlockListResult).blockList
                Constants.cache.v("获取黑名单成功: ${blockList.size} 人")
                this.owner.state.value = blockList
            }
            is BizError -> {
                Constants.cache.v("获取黑名单失败: ${result.msg}")
                this.owner.postError(result.msg)
            }
            is ExceptionResult -> {
                // Exceptions are only logged; the owner gets no error message and state keeps its
                // previous list.
                Constants.cache.v("获取黑名单异常: ${result.throwable.message}")
            }
        }
        this.owner.loading.value = false
    }
    private suspend fun fetch(): NetworkResult<*> {
        // The token is read before the request, so the value passed to persistUserInfo below is
        // the one in use when the request was sent.
        val token = UserSessionManager.currentUser.token
        try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).getBlockList(BaseParams())
            return when (response.code) {
                0 -> Ok(response.data ?: BlockListResult(emptyList()), response.msg)
                // These two codes still end as BizError, but they also pass the earlier token to
                // persistUserInfo first.
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (cause: Exception) {
            // Any Exception from building or running the request is returned as a result rather
            // than thrown, so run always reaches its branch.
            return cause.toNetworkError()
        }
    }
}
