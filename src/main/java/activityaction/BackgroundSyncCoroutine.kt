package activityaction

import app.diary.media.EventChannelHolder
import app.diary.media.ReadyState
import kotlinx.coroutines.CoroutineScope

// Sends the ready state through the shared event channel.
val backgroundSyncCoroutine: suspend CoroutineScope.() -> Unit = {
    EventChannelHolder.channel
    EventChannelHolder.send(ReadyState.INSTANCE)
}
