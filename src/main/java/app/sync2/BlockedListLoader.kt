/*
 * Follows or unfollows a user. When following a user marked as blocked, it removes the block
 * first. The unblock step runs only if enabled is true and user.isBlock is "1". If it fails, an
 * error is posted and the method returns without sending the follow request. The follow step calls
 * addUserLink or removeUserLink and then sets isLink. The finally block always takes userId out of
 * visiblePendingIds, whether the method succeeds, returns early or throws.
 */
package app.sync2

import app.content.User
import app.net.params.UserLinkParams
import app.net.params.UserBlockParams
import app.net.result.EmptyResult
import app.util2.AppUtils2
import app.AppBootstrap
import emmo.diary.app.R
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.media.util.WorkManagerBase
import app.diary.media.UserSessionManager

/**
 * enabled picks follow (true) or unfollow (false). userId is both the id sent to the API and the
 * key removed from visiblePendingIds.
 */
internal class BlockedListLoader(
    private val enabled: Boolean,
    private val user: User,
    private val viewModel: DiaryViewModel3,
    private val userId: String
) {

    suspend fun load() {
        try {
            // Unfollowing a blocked user skips this step and goes straight to removeUserLink.
            if (enabled && user.isBlock == "1") {
                val token = UserSessionManager.currentUser.token
                val result: NetworkResult<EmptyResult> = try {
                    val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                    val r = api.deleteBlockList(UserBlockParams(userId))
                    when (r.code) {
                        0 -> Ok(r.data ?: EmptyResult(), r.msg)
                        1403, 14033 -> {
                            UserSessionManager.persistUserInfo(token)
                            BizError(r.code, r.msg)
                        }
                        else -> BizError(r.code, r.msg)
                    }
                } catch (e: Exception) {
                    WorkManagerBase.toNetworkError(e)
                }

                when (result) {
                    is Ok -> {
                        // The cached user is updated in place, so the list can show the user as
                        // unblocked without reloading.
                        viewModel.updateUser(userId) { it.isBlock = "0" }
                    }

                    is BizError -> {
                        // A null, empty or whitespace-only message, such as "  ", is replaced by
                        // the fallback_fail string.
                        val errMsg = if (result.msg.isNullOrEmpty() || result.msg.isBlank())
                            AppBootstrap.application.getString(R.string.fallback_fail)
                        else result.msg
                        viewModel.postError(errMsg)
                        // Returning here skips the follow request, but the finally block still
                        // clears the pending id.
                        return
                    }

                    is ExceptionResult -> {
                        val msg = AppBootstrap.application.getString(R.string.fallback_fail)
                        viewModel.postError(msg)
                        return
                    }
                }
            }

            // enabled 为 true 时关注，否则取消关注
            val token = UserSessionManager.currentUser.token
            val result: NetworkResult<EmptyResult> = try {
                val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                val r = if (enabled) {
                    // The first argument of UserLinkParams is 1 for follow and 0 for unfollow,
                    // matching the endpoint being called.
                    api.addUserLink(UserLinkParams(1, userId))
                } else {
                    api.removeUserLink(UserLinkParams(0, userId))
                }
                when (r.code) {
                    0 -> Ok(r.data ?: EmptyResult(), r.msg)
                    1403, 14033 -> {
                        UserSessionManager.persistUserInfo(token)
                        BizError(r.code, r.msg)
                    }
                    else -> BizError(r.code, r.msg)
                }
            } catch (e: Exception) {
                WorkManagerBase.toNetworkError(e)
            }

            when (result) {
                is Ok -> {
                    // isLink mirrors the request just sent: "1" after a follow, "0" after an
                    // unfollow.
                    viewModel.updateUser(userId) { it.isLink = if (enabled) "1" else "0" }
                }

                is BizError -> {
                    val errMsg = if (result.msg.isNullOrEmpty() || result.msg.isBlank())
                        AppBootstrap.application.getString(R.string.fallback_fail)
                    else result.msg
                    viewModel.postError(errMsg)
                }

                is ExceptionResult -> {
                    val msg = AppBootstrap.application.getString(R.string.fallback_fail)
                    viewModel.postError(msg)
                }
            }
        } finally {
            // 无论结果如何都更新 items
            val curItems = viewModel.visiblePendingIds.value ?: emptySet()
            // A null pending value is treated as an empty set before userId is taken out.
            val newItems = curItems - userId
            // postValue can be called from any thread. For example, pending {a, b} with userId a
            // becomes {b}.
            viewModel.visiblePendingIds.postValue(newItems)
        }
    }
}
