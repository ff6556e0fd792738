/*
 * Suspends forever, collecting the shared event stream and passing each event to an EventHandler
 * built from this service and 7.
 */
package app.sync2

import app.diary.media.EventChannelHolder
import app.ui2.EventHandler

class ServiceStartTask(private val service: DiaryFilterViewModel) {
    suspend fun start(): Nothing = EventChannelHolder.events
        .collect(EventHandler(service, 7))
}
