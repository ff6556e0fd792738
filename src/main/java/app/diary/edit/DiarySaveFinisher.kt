/*
 * Completes a save. On success it marks the activity saved, reinitializes diary data in the
 * view-model scope and reports RESULT_OK. It then either finishes at once or asks whether the
 * chosen visibility should be kept. The question appears only for new diaries, only until the user
 * has confirmed it once, and only when the chosen visibility differs from the stored default.
 */
package app.diary.edit

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.holder.DiaryHolder
import app.sync2.DiaryInitializer
import app.sync2.DiaryViewModel2
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.ConfirmDialogView
import kotlinx.coroutines.launch
import emmo.diary.app.R

internal fun finishDiarySave(
    saveSucceeded: Boolean,
    activity: DiaryEditActivity,
    existingDiary: Diary?,
    savedDiary: Diary,
) {
    if (!saveSucceeded) {
        return
    }

    activity.isSaved = true

    val viewModel = activity.viewModel as DiaryViewModel2
    // The init is launched rather than awaited, so it runs alongside the steps below.
    viewModel.viewModelScope.launch { DiaryInitializer(viewModel).init() }

    // A missing or non-positive id marks a diary that was not yet stored, so the saved copy
    // becomes the held diary.
    if (existingDiary == null || existingDiary.id <= 0) {
        DiaryHolder.diary = savedDiary
    }

    activity.dismissLoading()
    activity.setResult(Activity.RESULT_OK)

    val selectedPermission = savedDiary.accessPermission
    // A null state or a null id counts as creating, and an id above zero means editing.
    val isCreating = viewModel.diaryStateAlias.value?.id?.let { it > 0 }?.not() ?: true

    // Values outside 0..2 fall back to 0, so a stored 5 is compared as 0.
    val storedDefault = AppBootstrap.getInt2("set_diary_permission", 0).takeIf { it in 0..2 } ?: 0
    val shouldAskPermission =
        isCreating &&
            !AppBootstrap.getBoolean2("has_confirmed_diary_permission_default_v1", false) &&
            selectedPermission != storedDefault

    if (!shouldAskPermission) {
        activity.finish()
        return
    }

    val selectedLabel = when (selectedPermission) {
        1 -> activity.getString(R.string.diary_visibility_public)
        2 -> activity.getString(R.string.diary_visibility_friends)
        else -> activity.getString(R.string.diary_visibility_private)
    }

    // canBack and dimDismiss are turned off, and both the left button and any dismissal run
    // DiaryEditCallback.
    ConfirmDialogView(activity).apply {
        setTitle(activity.getString(R.string.diary_visibility_confirm_title, selectedLabel))
        setContent(activity.getString(R.string.diary_visibility_confirm_message, selectedLabel))
        setLeftButtonText(activity.getString(R.string.action_cancel_save))
        setRightButtonText(activity.getString(R.string.action_confirm_save))
        canBack = false
        dimDismiss = false
        onLeftClick = DiaryEditCallback(activity, selectedPermission) as () -> Unit
        // Saving as shown is the confirmation, so the question is not asked again.
        setOnRightClick {
            AppBootstrap.putBoolean2("has_confirmed_diary_permission_default_v1", true)
            activity.finish()
        }
        setOnDismissListener { DiaryEditCallback(activity, 12, 0).invoke() }
        show()
    }
}
