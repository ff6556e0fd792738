/*
 * Binds a non-null diary into the edit view, then runs TitleBgSuspend on the main dispatcher and
 * suspends until that finishes.
 */
package app.diary.edit

import app.binding.DiaryEditBinding
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.entity.db.Diary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runDiarySave(
    diaryEditBinding: DiaryEditBinding,
    diary: Diary?,
    activity: DiaryEditActivity,
) {
    val diaryView = diaryEditBinding.diaryView
    // A null diary throws here, before the view is touched.
    diaryView.bindDiary(diary!!)
    withContext(Dispatchers.Main, TitleBgSuspend(diaryEditBinding, activity, null) as suspend CoroutineScope.() -> Unit)
}
