/*
 * Loads the query into the edit screen's diary view while raising the activity's loadingCount, and
 * restores the count even if loading throws.
 */
package app.diary.edit

import emmo.diary.app.activity.diary.DiaryEditActivity
import app.binding.DiaryEditBinding

suspend fun diaryViewLoadCoroutine(activity: DiaryEditActivity, query: String) {
    activity.loadingCount++
    try {
        val diaryView = activity.bindingHolder.get<DiaryEditBinding>().diaryView
        diaryView.loadContent(query)
    } finally {
        activity.loadingCount--
    }
}
