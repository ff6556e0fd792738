/*
 * Runs an auto-save loop that, while the activity is resumed, wakes every 10 seconds and writes a
 * draft of the diary being edited on the IO dispatcher. Each tick must pass a chain of checks:
 * activity isLoading set, no save in progress or finished, no active pendingJob, no pending
 * request code, no outstanding sticker loads, and the view model's isLoading set. Only a diary
 * with some title, text, span or sticker content is collected and saved. The launched job goes
 * into pendingJob, so later ticks skip while it is still running.
 */
package app.diary.edit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.DiaryEditBinding
import emmo.diary.app.activity.diary.DiaryEditActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.sync2.DiaryViewModel2

suspend fun DiaryEditActivity.autoSaveStarterCoroutine() {
    // repeatOnLifecycle cancels this loop when the activity drops below RESUMED and starts it
    // again on the next resume, so the 10 s wait restarts after each resume.
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        while (isActive) {
            delay(10_000L)

            // Auto-save only while no exit dialog is attached and no other save or request is running
            if (isLoading && exitDialog?.parent == null) {
                if (!isSaving && !isSaved) {
                    val pJob = pendingJob
                    if (pJob == null || !pJob.isActive) {
                        if (pendingRequestCode <= 0) {
                            val sticky = (bindingHolder.binding as DiaryEditBinding).diaryView.stickerLayout
                            // pendingLoads is read while holding the sticker layout's monitor, and
                            // the count must be zero or below for the save to go ahead.
                            val isIdle = synchronized(sticky) { sticky.pendingLoads <= 0 }
                            if (isIdle && (viewModel as DiaryViewModel2).isLoading) {
                                val diaryView = (bindingHolder.binding as DiaryEditBinding).diaryView
                                val title = diaryView.title
                                val contentEditText = diaryView.contentEditText
                                val text = contentEditText.text
                                val colors = contentEditText.collectColorSpans()
                                val tags = contentEditText.collectTagSpans()
                                val mediaRefs = contentEditText.collectMediaSpans()
                                val stickers = diaryView.getStickerList()

                                // Only save a diary that has some content
                                if ((
                                        (title?.isNotBlank() == true) ||
                                        (text?.isNotBlank() == true) ||
                                        colors.isNotEmpty() ||
                                        tags.isNotEmpty() ||
                                        mediaRefs.isNotEmpty() ||
                                        stickers.isNotEmpty()
                                    )
                                ) {
                                    val currentDiary = collectDiary()
                                    // The draft is kept under the user's id (the key the save and discard steps drop).
                                    currentDiary.uuid = currentUserId
                                    // The job runs in lifecycleScope, not in the repeatOnLifecycle
                                    // block, so a draft write already under way is not cancelled
                                    // when the loop stops on pause.
                                    pendingJob = lifecycleScope.launch(Dispatchers.IO) {
                                        AutoSaveDraft(currentDiary)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
