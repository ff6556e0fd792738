/*
 * Reacts to whether a diary already exists for the date shown in the edit view.
 */
package app.diary.edit

import app.binding.DiaryEditBinding
import app.sync2.DiaryViewModel2
import emmo.diary.app.activity.diary.DiaryEditActivity

internal suspend fun loadDiaryState(activity: DiaryEditActivity) {
    val viewModel = activity.viewModel as DiaryViewModel2
    val diaryEditBinding = activity.bindingHolder.binding as DiaryEditBinding
    val diaryView = diaryEditBinding.diaryView
    val stateResult = viewModel.findDiaryIdByDate(diaryView.getDate())
    // An existing diary brings up the exit dialog only while the activity is neither saving nor
    // saved. When no diary is found, the loading flag is set.
    if (stateResult != null && !activity.isSaving && !activity.isSaved) {
        DiaryEditActivity.showExitDialog(activity, activity.isLoading.not())
    } else if (stateResult == null) {
        activity.isLoading = true
    }
}
