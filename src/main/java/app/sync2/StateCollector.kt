package app.sync2

import app.diary.media.EventChannelHolder

/**
 * Collects the shared event flow and hands each event to the owner.
 */
internal class StateCollector(private val owner: DiaryViewModel) {
    suspend fun run() {
        // A new EventCollector handles each event. This suspends until collection ends.
        EventChannelHolder.sender.collect(EventCollector(owner, 1))
    }
}
