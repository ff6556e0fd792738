/*
 * Sends a follow or unfollow request for targetId and updates that user's flag in the owner's
 * list. run takes the result from fetch. On success it patches the matching item of
 * owner.mutableItems. On failure it logs the error and passes a message to owner.postError. fetch
 * chooses the remove or add call from action, maps the response code to Ok or BizError and turns
 * exceptions into a result.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.constants.Constants
import app.diary.media.UserSessionManager
import app.net.params.UserLinkParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.AppBootstrap
import emmo.diary.app.R

/**
 * Follows or unfollows a user and updates the follow flag of that user in the owner's list.
 */
internal class FollowRequest(
    private val owner: ListViewModel,
    private val action: String,
    private val targetId: String
) {
    suspend fun run() {
        val result = this.fetch()
        when (result) {
            is Ok -> {
                val list = owner.mutableItems.value ?: emptyList()
                // When the list is null or no item has this userId, nothing is changed or
                // republished.
                val item = list.firstOrNull { it.userId == this.targetId }
                if (item != null) {
                    // The new flag is the opposite of action: with action "1" the link is removed
                    // and the flag becomes "0"; any other action adds it and sets "1".
                    item.isLink = if (this.action == "1") "0" else "1"
                    // The item was changed in place, so the same list instance is set again to
                    // notify observers.
                    owner.mutableItems.value = list
                }
            }
            is BizError -> {
                Constants.cache.v("关注操作失败: ${result.msg}")
                owner.postError(result.msg)
            }
            is ExceptionResult -> {
                Constants.cache.v("关注操作异常: ${result.throwable.message}")
                // A null exception message falls back to the localized follow_action_failed
                // string.
                owner.postError(result.throwable.message ?: AppBootstrap.getApplication().getString(R.string.follow_action_failed))
            }
        }
    }
    private suspend fun fetch(): NetworkResult<*> {
        val token = UserSessionManager.currentUser.token
        try {
            // action "1" calls removeUserLink with 0; every other value calls addUserLink with 1.
            val response = if (action == "1") {
                ApiClient.retrofit.create(EmmoDiaryApi::class.java).removeUserLink(UserLinkParams(0, targetId))
            } else {
                ApiClient.retrofit.create(EmmoDiaryApi::class.java).addUserLink(UserLinkParams(1, targetId))
            }
            return when (response.code) {
                0 -> Ok(response.data ?: EmptyResult(), response.msg)
                // These codes still yield BizError, after the token read before the request is
                // passed to persistUserInfo.
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (cause: Exception) {
            return cause.toNetworkError()
        }
    }
}
