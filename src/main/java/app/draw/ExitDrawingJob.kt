/*
 * Decides how leaving the drawing screen goes. It finishes at once when the saved state matches
 * the editor, shows a confirmation dialog when the editor has content, and otherwise launches a
 * draft save in exit mode.
 */
package app.draw

import androidx.lifecycle.lifecycleScope
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.view.dialog.ContentDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import emmo.diary.app.R

class ExitDrawingJob(
    private val activity: EmjDrawActivity
) {
    suspend fun run() {
        // Reads the saved flag while holding saveMutex, so the read waits for any other holder of
        // that lock.
        val saved = activity.saveMutex.withLock {
            activity.isSaved
        }

        val editorUpdate = activity.hasContent()
        // Finishing needs a saved state and either an empty editor or a draft equal to the stored
        // one.
        if (saved && (!editorUpdate || activity.draft == EmjDrawActivity.loadSavedDraft(activity))) {
            activity.finish()
            return
        }

        if (editorUpdate) {
            // With content present, exitAfterSave is cleared before the dialog's actions take
            // over.
            activity.exitAfterSave = false
            val contentDialog = ContentDialog(activity.getActivity(), null)
            contentDialog.setTitle(activity.getString(R.string.exit_drawing_title))
            contentDialog.setContent(activity.getString(R.string.exit_drawing_message))
            contentDialog.onCancel = DrawActivityAction(activity, 4)
            contentDialog.onCheck = DrawActivityAction(activity, 5)
            contentDialog.showDialog()
            return
        }

        val currentDraft = activity.draft
        // With an empty editor and unsaved state, the flag is set so the exit-mode save can close
        // the screen afterwards.
        activity.exitAfterSave = true
        activity.lifecycleScope.launch { SaveDraftCoroutine(activity, SaveExitMode.EXIT).run() }
    }
}
