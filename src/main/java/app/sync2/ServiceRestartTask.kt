/*
 * Suspends forever, collecting the shared event stream and passing each event to an EventHandler
 * built from this service and 8.
 */
package app.sync2

import app.diary.media.EventChannelHolder
import app.ui2.EventHandler

class ServiceRestartTask(private val service: StatusViewModel5) {
    suspend fun restart(): Nothing = EventChannelHolder.events
        .collect(EventHandler(service, 8))
}
