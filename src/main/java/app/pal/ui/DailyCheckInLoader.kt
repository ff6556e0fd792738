package app.pal.ui

import app.diary.media.EventChannelHolder
import app.ui2.EventHandler
import emmo.diary.app.activity.pal.DailyCheckInActivity

/**
 * Forwards every app event to the activity through an AppEventCollector in mode 13.
 */
internal class DailyCheckInLoader(private val activity: DailyCheckInActivity) {
    suspend fun load() {
      // Collecting never completes normally; it ends only when the surrounding scope is cancelled.
      EventChannelHolder.sender.collect(EventHandler(activity, 13))
    }
}
