package app.diary.media

import app.sync.SyncQueueManager

/**
 * 持续收集事件流，直到协程被取消。
 */
suspend fun channelSend() {
    val m = SyncQueueManager.events
    // Each event goes to EventToStateMapper; suspends until the flow ends or is cancelled.
    m.collect(EventToStateMapper())
}

/** [channelSend] as the task SyncScope launches once in its background scope. */
@JvmField
val channelSendTask: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { channelSend() }
