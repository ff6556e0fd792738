/*
 * Submits a chosen MBTI type while the loading indicator is shown, and on a non-null result writes
 * type.name into both the profile LiveData user and the session user; a null result leaves both
 * unchanged.
 */
package app.sync2

import app.net.result.MbtiType
import kotlinx.coroutines.CoroutineScope
import app.content.GetUserResult
import app.content.User
import app.net.result.EmptyResult
import app.diary.media.UserSessionManager
import app.sync2.FeatureViewModel as BlacklistViewModel
import emmo.diary.app.network.NetworkResult

class SyncTypeAction(
    val viewModel: BlacklistViewModel,
    val type: MbtiType
) : suspend (CoroutineScope) -> Unit {
    /** The form the profile screen launches with; the continuation slot is unused. */
    constructor(viewModel: BlacklistViewModel, type: MbtiType, continuation: kotlin.coroutines.Continuation<*>?) : this(viewModel, type)

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showLoading()

        val requestTask: EmptyResult? =
            viewModel.executeRequest { SubmitTaskRequestJob(type)() as NetworkResult<EmptyResult> }

        if (requestTask != null) {
            //更新UI
            val currentUser = viewModel.userLiveData.value as GetUserResult?

            currentUser?.let { viewModel.userLiveData.value = GetUserResult(it.user.copy(mbti = type.name)) }

            //更新Session
            val sessionUser: User = UserSessionManager.currentUser
            // The session user is copied with the new mbti and passed to updateUser rather than
            // changed in place.
            val updatedUser: User =
                sessionUser.copy(mbti = type.name)
            UserSessionManager.updateUser(updatedUser)
        }

        // Runs whether or not the request produced a result.
        viewModel.hideLoading()
    }
}
