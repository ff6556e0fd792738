package app.sync2

import app.net.params.FillInviteCodeParams
import emmo.diary.app.network.BizError
import emmo.diary.app.network.NetworkError
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the invitation code typed into the settings screen's invite dialog. [onResult] gets
 * (success, message); a success fetches the profile again, so the granted days show.
 */
internal class LetterActionTask(
    private val viewModel: HomeViewModel2,
    private val onResult: (Any?, Any?) -> Unit,
    private val invitationCode: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = viewModel.executeApi { viewModel.apiService.fillInviteCode(FillInviteCodeParams(invitationCode)) }) {
            is Ok -> {
                viewModel.fetchUserInfo()
                onResult(true, result.msg)
            }
            is BizError -> onResult(false, result.msg)
            is NetworkError -> onResult(false, result.message)
        }
    }
}
