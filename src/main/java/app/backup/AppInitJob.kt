/*
 * Refreshes the emoji lists, schedules a widget update for the app instance, then sends IdleState
 * on the event channel, in that order.
 */
package app.backup

import app.AppBootstrap
import analytics.WarehouseRepository
import app.diary.media.EventChannelHolder
import app.diary.media.IdleState
import widget.WidgetUpdater

class AppInitJob() {
    suspend fun run() {
        WarehouseRepository.refreshEmojiLists()
        WidgetUpdater.scheduleUpdate(AppBootstrap.instance)
        EventChannelHolder.send(IdleState.INSTANCE)
    }
}
