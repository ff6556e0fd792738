/*
 * Restores media on the IO dispatcher while forwarding progress to the view model. It then clears
 * the task queue, starts a sync, and posts a message with the restored and total counts.
 */
package app.sync2

import app.AppBootstrap
import app.restore.MediaSyncTask
import app.sync.SyncQueueManager
import emmo.diary.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程执行恢复任务并上报进度，结束后发布结果
 */
suspend fun syncProgress(task: MediaSyncTask, viewModel: HnClassWrap) {
    val diffResult = withContext(Dispatchers.IO) {
        task.restore(viewModel::progress)
    }

    task.queue.clear()
    SyncQueueManager.startSync(true, false, true)

    val context = AppBootstrap.appContext()
    viewModel.uiState.postValue(
        WorkInfoState(
            message = context.getString(
                R.string.chat_restore_media_progress, diffResult.restoredCount,
                diffResult.totalCount
            )
        )
    )
}
