package app.sync2

import app.base.BillingViewModel
import app.content.User
import app.net.params.UserLinkParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult

/**
 * Accepts the friend request of [user] by linking back; on success the user counts as linked and
 * handled and [onComplete] runs (the ignore side is markEntryDone).
 */
class UpdateFriendStateCoroutine(
    private val viewModel: BillingViewModel,
    private val user: User,
    private val onComplete: () -> Any?,
) {
    suspend operator fun invoke() {
        viewModel.showLoading()
        val result = viewModel.executeRequest {
            NetworkResult.create { ApiClient.create<EmmoDiaryApi>().addUserLink(UserLinkParams(1, user.userId.orEmpty())) }
        }
        if (result != null) {
            user.isLink = "1"
            user.isHandled = 1
            onComplete()
        }
        viewModel.hideLoading()
    }
}
