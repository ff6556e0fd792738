/*
 * Looks up whether a diary already exists for the date shown in the edit view. If one does, it
 * shows the activity's exit dialog before returning true.
 */
package app.diary.edit

import app.binding.DiaryEditBinding
import app.sync2.DiaryViewModel2
import emmo.diary.app.activity.diary.DiaryEditActivity

internal suspend fun checkDiaryExists(activity: DiaryEditActivity): Boolean {
    val viewModel = activity.viewModel as DiaryViewModel2
    val diaryEditBinding = activity.bindingHolder.binding as DiaryEditBinding
    val diaryView = diaryEditBinding.diaryView
    val exists = viewModel.findDiaryIdByDate(diaryView.getDate()) != null
    if (exists) {
        DiaryEditActivity.showExitDialog(activity, false)
    }
    return exists
}
