/*
 * Adds or removes a link for the tag through the API, turning the response code into Ok or
 * BizError and any thrown exception into a network error. On success the view model's result list
 * is rebuilt with the matching diaries' isLink flag set, and on failure an error message is
 * posted. Either way, the tag is then removed from the pending set.
 */
package app.sync2

import app.AppBootstrap
import app.content.DiaryContent
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.UserLinkParams
import app.net.result.EmptyResult
import emmo.diary.app.R
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class DiaryTagUpdater(
    private val viewModel: DiaryFilterViewModel,
    private val tag: String,
    private val addMode: Boolean
) {
    suspend operator fun invoke() {
        try {
            val token = UserSessionManager.instance.currentUser.token

            when (
                val result = try {
                    val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)

                    // addMode picks the endpoint, and the params carry 1 when adding and 0 when
                    // removing.
                    val response = if (addMode) {
                        api.addUserLink(UserLinkParams(1, tag))
                    } else {
                        api.removeUserLink(UserLinkParams(0, tag))
                    }
                    when (response.code) {
                        0 -> Ok(data = response.data ?: EmptyResult(), msg = response.msg)
                        // These codes re-persist user info with the token read before the call,
                        // yet still count as a failure.
                        1403, 14033 -> {
                            UserSessionManager.instance.persistUserInfo(token)
                            BizError(ret = response.code, msg = response.msg)
                        }

                        else -> BizError(ret = response.code, msg = response.msg)
                    }
                } catch (e: Exception) {
                    WorkManagerBase.toNetworkError(e)
                }
            ) {
                is Ok -> {
                    val currentList = viewModel.mutableResults.value
                    // A fresh list is built rather than editing the old one, and a null list stays
                    // null.
                    viewModel.mutableResults.value = currentList?.mapTo(ArrayList()) { ref ->
                        when {
                            // Only DiaryContent entries whose diary userId equals the tag get a
                            // copied diary with isLink "1" or "0".
                            ref is DiaryContent && ref.diary.userId == tag ->
                                DiaryContent(ref.diary.copy(isLink = if (addMode) "1" else "0"))

                            else -> ref
                        }
                    }
                }

                is BizError -> viewModel.postError(
                    result.msg?.takeIf { it.isNotBlank() }
                        ?: AppBootstrap.application.getString(R.string.operation_failed)
                )

                is ExceptionResult -> viewModel.postError(
                    AppBootstrap.application.getString(R.string.operation_failed)
                )
            }
        } finally {
            // The tag is no longer pending, whatever the outcome
            val current = viewModel.mutableStats.value
            viewModel.mutableStats.value = (current ?: emptySet()) - tag
        }
    }
}
