/*
 * Exports the notebook through the activity's view model and shares the file as plain text,
 * showing a toast if sharing throws.
 */
package activityaction

import app.diary.media.ShareUtils
import app.sync2.NotebookViewModel
import app.util.ArrayUtils
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import kotlinx.coroutines.CoroutineScope

internal class DiaryExportCoroutine(
    private val activity: DiaryNotebookActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val viewModel = activity.viewModel as NotebookViewModel
        // A null export skips sharing silently; only a failure inside shareFile is caught.
        viewModel.exportNotebook()?.let { file ->
            runCatching { ShareUtils.shareFile(activity, file, "text/plain") }
                .exceptionOrNull()
                ?.let {
                    ArrayUtils.showToast(
                        activity, activity.getString(emmo.diary.app.R.string.share_diary_failed))
                }
        }
    }
}
