/*
 * Waits 200 ms, then runs the callback only if the activity is neither finishing nor destroyed.
 */
package app.diary.edit

import emmo.diary.app.activity.diary.DiaryEditActivity
import kotlinx.coroutines.delay

suspend fun delayActionCoroutine(activity: DiaryEditActivity, callback: () -> Unit) {
    delay(200)
    if (!activity.isFinishing() && !activity.isDestroyed()) {
        callback()
    }
}
