package app.sync3

import app.diary.media.SyncScope
import emmo.diary.app.activity.sync.SyncTestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Collecting the state flow never completes, so this runs until cancelled.
 */
suspend fun startTaskCoroutine(activity: SyncTestActivity): Nothing {
    SyncScope.stateFlow.collect {
        // States other than Progress are skipped.
        val now = it as? SyncScope.SyncState.Progress ?: return@collect
        // The view is updated on the main thread.
        withContext(Dispatchers.Main) {
            activity.bindingHolder.getBinding().let {
                it.messageText.append("路由标记:已发送得数据--->" + now.taredSent + ":Max:" + now.takeTotal + "\n")
            }
        }
    }
}
