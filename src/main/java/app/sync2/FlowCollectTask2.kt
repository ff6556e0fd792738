package app.sync2

import app.diary.media.EventChannelHolder
import app.ui2.EventHandler

/**
 * Collects the shared event flow and hands each event to this view model.
 */
internal suspend fun HomeViewModel.flowCollectTask2() {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    EventChannelHolder.sender.collect(
        EventHandler(this@flowCollectTask2, 9)
    )
}
