/*
 * Shows loading and sends a ConfirmDialog2 request for flag and userId through
 * BillingViewModel.runRequest. On a non-null result it flips the loaded diary's isLink and calls
 * onSuccess; loading is hidden whenever nothing throws.
 */
package app.sync2

import app.base.BillingViewModel
import app.diary.net2.NetDiaryItem
import app.net.result.EmptyResult

internal class ToggleFlagTask(
    private val repository: DiaryDetailViewModel,
    private val onSuccess: () -> Unit,
    private val flag: String,
    private val userId: String,
) {
    suspend fun execute() {
        repository.showLoading()
        val holder: EmptyResult? = BillingViewModel.runRequest(
            repository,
            ConfirmDialog2(flag, userId),
        )

        if (holder != null) {
            val disciplineDiary: NetDiaryItem? = repository.diaryDetail.value
            if (disciplineDiary != null) {
                // The new link value is the opposite of flag: flag "1" gives "0", and any other
                // flag gives "1".
                disciplineDiary.isLink = if (flag != "1") "1" else "0"
                repository.diaryDetail.postValue(disciplineDiary)
            }
            onSuccess()
        }

        repository.hideLoading()
    }
}
