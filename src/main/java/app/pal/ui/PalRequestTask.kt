/*
 * Runs a pal save through the view model's onSaveClick, then stores the resulting pal in
 * stateLiveData or posts the error message. The finally block resets submittingFlag and hides
 * loading, undoing what submit set before launching this task.
 */
package app.pal.ui

import app.net.params.DecoratePalParams
import app.net.result.EMPal
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

internal suspend fun PalRequestTask(
    viewModel: PalViewModel,
    request: DecoratePalParams,
) {
    try {
        @Suppress("UNCHECKED_CAST")
        val result = viewModel.onSaveClick(request) as NetworkResult<EMPal>
        val current = viewModel.state.value
        when (result) {
            is Ok -> {
                // If the state became null while the request ran, the success result is dropped.
                if (current != null) {
                    // Without an id from the server, the requested fields are applied to the current pal.
                    viewModel.stateLiveData.value = if (result.data.id.isNotEmpty()) {
                        result.data
                    } else {
                        // For example, a request with only name set keeps the current appellation
                        // and diary comment and renames the pal.
                        current.copy(
                            name = request.name ?: current.name,
                            userAppellation = request.userAppellation ?: current.userAppellation,
                            palCommentDiary = request.palCommentDiary ?: current.palCommentDiary,
                        )
                    }
                }
            }

            is BizError -> viewModel.postError(result.msg)
            is ExceptionResult -> viewModel.postError(result.exception.message)
        }
    } finally {
        viewModel.submittingFlag.value = false
        viewModel.hideLoading()
    }
}
