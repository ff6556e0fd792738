/*
 * Shows the loading indicator, then suspends until the diary view's stickers have loaded.
 */
package app.diary.edit

import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.view.DiaryView

internal suspend fun loadDiaryView(activity: DiaryEditActivity, diaryView: DiaryView) {
    activity.showLoading()
    diaryView.awaitStickersLoaded()
}
