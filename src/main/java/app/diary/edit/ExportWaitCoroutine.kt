/*
 * Suspends while collecting EventChannelHolder.events, passing each event to an EventHandler built
 * with code 11.
 */
package app.diary.edit

import emmo.diary.app.activity.diary.DiaryListActivity
import app.ui2.EventHandler
import app.diary.media.EventChannelHolder

suspend fun DiaryListActivity.exportWaitCoroutine() {
    val handler=EventHandler(this, 11)
    EventChannelHolder.events.collect(handler)

}
