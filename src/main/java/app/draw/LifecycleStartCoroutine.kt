/*
 * Collects the shared event channel into an EventHandler while the activity is at least STARTED.
 * Collection is cancelled on stop and restarted on the next start.
 */
package app.draw

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.diary.media.EventChannelHolder
import app.ui2.EventHandler
import emmo.diary.app.activity.EmjDrawActivity

class LifecycleStartCoroutine(private val activity: EmjDrawActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { EventChannelHolder.events.collect(EventHandler(activity, 10)) }
    }
}
