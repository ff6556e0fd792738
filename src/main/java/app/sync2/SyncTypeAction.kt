package app.sync2

import app.net.result.MbtiType
import kotlinx.coroutines.CoroutineScope
import app.content.GetUserResult
import app.content.User
import app.net.result.EmptyResult
import app.diary.media.UserSessionManager

class SyncTypeAction(
    val viewModel: BlacklistViewModel,
    val type: MbtiType
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showLoading()

        // A null result means the request failed, and nothing is updated.
        val requestTask: EmptyResult? =
            viewModel.submitTaskRequestJob(block = SubmitTaskRequestJob(type))

        if (requestTask != null) {
            //更新UI
            val currentUser = viewModel.userResult.value as GetUserResult?

            currentUser?.let { viewModel.userResult.value = GetUserResult(User.copyWith(it.user, null, type.name, null, -1, 2045)) }

            //更新Session
            val currentUser2: User = UserSessionManager.currentUser
            // The session user is updated even when userResult holds no value. It gets the same
            // copyWith arguments as the UI copy.
            val emptyUser1: User =
                User.copyWith(currentUser2, null, type.name, null, -1, 2045)
            UserSessionManager.updateUser(emptyUser1)
        }

        // Runs whether or not the request succeeded.
        viewModel.hideLoading()
    }
}
