/*
 * Waits 200 ms when pendingCount is positive, then shows the edit screen's audio dialog only if
 * the diary view can still take an audio item.
 */
package app.diary.edit

import app.binding.DiaryEditBinding
import emmo.diary.app.activity.diary.DiaryEditActivity
import kotlinx.coroutines.delay
import app.diary.media.MediaType2

suspend fun DiaryEditActivity.audioStopCoroutine() {
    if (pendingCount > 0) {
        delay(200L)
    }
    val binding = bindingHolder.binding as DiaryEditBinding
    if (binding.diaryView.canAddType(MediaType2.AUDIO)) {
        (bindingHolder.binding as DiaryEditBinding).audioDialog.show()
    }
}
