package app.diary.edit

import app.constants.Constants
import app.diary.media.NoticeRouter
import app.diary.media.createUserStore
import app.diary.media.saveDiary
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.entity.db.Diary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.showToast
import java.util.concurrent.CancellationException
import emmo.diary.app.R

/**
 * Finishes the diary: waits for the pending job, saves the Diary via NoticeRouter on the IO
 * dispatcher (or removes the draft if null), then finishes the activity.
 * @param d nullable Diary; if null, deletes the draft.
 */
suspend fun DiaryEditActivity.finishDraftJob(d: Diary?) {
    try {
        // The pending job must finish before saving, so the write happens after it.
        this.pendingJob?.join()
        withContext(Dispatchers.IO) {
            if (d == null) {
                val uuid = currentUserId
                synchronized(NoticeRouter) {
                    NoticeRouter.createUserStore().deleteByUuid(uuid)
                }
            } else {
                NoticeRouter.saveDiary(d)
            }
        }
        // The activity closes only after a successful save or delete; on failure it stays open and
        // shows a toast.
        this.finish()

    } catch (e: CancellationException) {
        // Rethrown so cancellation stops the coroutine without the error toast.
        throw e
    } catch (e: Exception) {
        Constants.cache.error("finishDraft error: $e")
        showToast(R.string.toast_draft_save_failed)
    } finally {
        isSaving = false
    }
}
