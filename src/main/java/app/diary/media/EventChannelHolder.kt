package app.diary.media

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The app's event stream: screens collect [events], anyone may [send] an [AppEvent]. */
object EventChannelHolder {
    @JvmField
    // Buffered: a collector that has stopped taking events (a screen that is gone) holds back no other collector.
    val channel = MutableSharedFlow<AppEvent>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    @JvmField
    val events = channel.asSharedFlow()

    val sender get() = events

    suspend fun send(event: AppEvent) = channel.emit(event)

    suspend fun emit(event: AppEvent) = send(event)
}
