/*
 * Wraps a background style in an event and sends it on the shared event channel.
 */
package app.ui2

import app.diary.media.BackgroundStyleChanged
import app.diary.media.EventChannelHolder

suspend fun streamBackgroundStyle(viewModel: BackgroundStyle) {
    val event = BackgroundStyleChanged(viewModel)
    EventChannelHolder.send(event)
}
