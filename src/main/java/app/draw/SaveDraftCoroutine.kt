/*
 * Snapshots the drawing activity's state into a draft, writes it on the IO dispatcher while
 * holding the activity's save mutex, then updates the activity's pending-draft and save flags
 * according to the mode. Success and failure both show a toast unless the mode is AUTO, and only
 * EXIT finishes the activity.
 */
package app.draw

import app.constants.Constants
import emmo.diary.app.activity.EmjDrawActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.util.ArrayUtils
import emmo.diary.app.R

/**
 * Coroutine that saves a draft by creating it from the current activity state
 * and persisting it on [Dispatchers.IO].
 */
internal class SaveDraftCoroutine(
    private val activity: EmjDrawActivity,
    private val mode: SaveExitMode,
) {

    suspend fun run() {
        try {
            // The draft is built before the lock is taken, so only the write and the flag updates
            // are serialized against other saves.
            val draft = EmjDrawActivity.createDraft(activity)

            activity.saveMutex.withLock {
                withContext(Dispatchers.IO) {
                    EmjDrawActivity.storeDraft(activity, draft)
                }
                when (mode) {
                    SaveExitMode.STAY -> {
                        activity.pendingDraft = draft
                        activity.saveInProgress = true
                    }
                    else -> {
                        if (draft != activity.pendingDraft) {
                            activity.saveInProgress = false
                        }
                    }
                }
            }

            if (mode != SaveExitMode.AUTO) {
                ArrayUtils.showToast(activity, R.string.save_draft_coroutine_toast_2)
            }
            if (mode == SaveExitMode.EXIT) {
                activity.finish()
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of being reported as a
            // failed save by the catch below.
            throw e
        } catch (e: Exception) {
            Constants.cache.logError(
                "Save drawing draft failed: $e")
            if (mode == SaveExitMode.EXIT) {
                activity.exiting = false
            }
            if (mode != SaveExitMode.AUTO) {
                ArrayUtils.showToast(activity, R.string.save_draft_coroutine_toast)
            }
        }
    }
}
