/*
 * Collects the shared event channel with a kind 0 handler bound to the given holder, and never
 * returns normally.
 */
package app.ui2

import app.diary.media.EventChannelHolder
import app.holder.TaggedHolder

suspend fun observeEvents(v: TaggedHolder): Nothing {
    val inputResult = EventChannelHolder.channel
    val subscriber = EventHandler(v, 0)
    inputResult.collect(subscriber)
}
