/*
 * Suspends while EventChannelHolder.sender is collected into an EventHandler built with tag 12.
 */
package app.login.callbacks

import app.diary.media.EventChannelHolder
import app.ui2.EventHandler
import emmo.diary.app.activity.login.JoinActivity

internal class JoinLoginCoroutine(val activity: JoinActivity) {
    suspend fun run() {
        EventChannelHolder.sender
            .collect(EventHandler(activity, 12))
    }
}
