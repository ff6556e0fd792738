/*
 * Removes one user id from the block list through the API while the owner shows loading. The reply
 * is mapped to Ok, BizError or a network error. On success the result is logged and onDone runs.
 * On either failure the error is logged and posted to the owner as a message. Loading is hidden
 * after each of the three outcomes.
 */
package app.sync2

import app.util.HashUtils
import app.constants.Constants
import app.content.BaseEntity
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.UserBlockParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.AppBootstrap
import emmo.diary.app.R

internal class UnblockJob(
    private val owner: app.base.BillingViewModel,
    private val uid: String,
    private val onDone: () -> Unit
) {
    suspend fun run() {
        owner.showLoading()
        val params = UserBlockParams(uid)
        // Read before the request, so that codes 1403 and 14033 hand this token to
        // persistUserInfo.
        val token = UserSessionManager.getCurrentUser().token
        val networkResult: NetworkResult<*> = try {
            val response: BaseEntity<EmptyResult> = ApiClient.retrofit.create(EmmoDiaryApi::class.java).deleteBlockList(params)
            when (response.code) {
                // A null data field becomes a new EmptyResult instance, so code 0 always yields
                // Ok.
                0 -> Ok(response.data ?: EmptyResult::class.java.newInstance(), response.msg)
                1403, 14033 -> { UserSessionManager.persistUserInfo(token); BizError(response.code, response.msg) }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
        when (networkResult) {
            is Ok -> {
                Constants.cache.v("取消拉黑成功")
                onDone.invoke()
            }
            is BizError -> {
                val format = HashUtils.format("取消拉黑失败: ", networkResult.msg, "any");
                Constants.cache.v(format)
                owner.postError(networkResult.msg)
            }
            is ExceptionResult -> {
                val format = HashUtils.format("取消拉黑异常: ", networkResult.exception.message, "any");
                Constants.cache.v(format)
                // An exception without a message falls back to the generic operation_failed
                // string.
                owner.postError(networkResult.exception.message ?: AppBootstrap.getApplication().getString(R.string.operation_failed))
            }
        }
        owner.hideLoading()
    }
}
