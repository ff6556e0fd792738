/*
 * Passes every value collected from the sender to an EventHandler built for the owner.
 */
package app.sync2

import app.diary.media.EventChannelHolder
import app.ui2.EventHandler

class StatusWatcher(private val owner: PremiumViewModel) {
    suspend fun watch() {
        EventChannelHolder.sender.collect(EventHandler(owner, 4))
    }
}
