package app.diary.edit

import app.reflect.ActivityNavigator
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.setting.CheckPwdActivity
import emmo.diary.app.view.DiaryView

/** True while the passcode screen is up: the editor's content is not saved behind it. */
internal fun isPrivyAuthenticating(activity: DiaryEditActivity): Boolean =
    CheckPwdActivity.isForeground && !activity.hasWindowFocus()

/**
 * Before the editor's text and spans are read for saving: the keyboard's pending composition is
 * committed and the keyboard closed, so the saved text is what the user sees.
 */
internal fun prepareDiaryViewForSave(activity: DiaryEditActivity, diaryView: DiaryView) {
    diaryView.contentEditText.clearComposingText()
    diaryView.clearFocus()
    ActivityNavigator.hideKeyboard(activity)
}
