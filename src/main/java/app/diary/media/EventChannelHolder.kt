package app.diary.media

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The app's event stream: screens collect [events], anyone may [send] an [AppEvent]. */
object EventChannelHolder {
    @JvmField
    val channel = MutableSharedFlow<AppEvent>()

    @JvmField
    val events = channel.asSharedFlow()

    val sender get() = events

    /** Suspends while a collector is still busy with earlier events. */
    suspend fun send(event: AppEvent) = channel.emit(event)

    suspend fun emit(event: AppEvent) = send(event)
}
