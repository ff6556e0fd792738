/*
 * Mirrors upload progress from SyncQueueManager's event stream into the test activity's message
 * view, one current-and-total line per UploadProgress event, until the collecting coroutine is
 * cancelled.
 */
package app.sync3

import app.sync.SyncQueueManager
import app.sync.UploadProgress
import emmo.diary.app.activity.sync.SyncTestActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns Nothing because collecting the event flow never finishes normally; only cancellation or
 * an exception ends it.
 */
suspend fun startTaskCoroutine(activity: SyncTestActivity): Nothing {
    SyncQueueManager.events.collect {
        // Events of any other type are skipped.
        val now = it as? UploadProgress ?: return@collect
        withContext(Dispatchers.Main) {
            activity.bindingHolder.getBinding().let {
                it.tvMessage.append("路由标记:已发送得数据--->" + now.current + ":Max:" + now.total + "\n")
            }
        }
    }
}

/** [startTaskCoroutine] as the coroutine body SyncTestClickListener launches; the completion is not used. */
class StartTaskCoroutine(private val activity: SyncTestActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        startTaskCoroutine(activity)
    }
}
