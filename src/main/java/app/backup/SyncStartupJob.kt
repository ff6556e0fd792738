/*
 * Refreshes warehouses and emoji lists, schedules a widget update and sends IdleState, but only
 * while the session this job was built for is still current.
 */
package app.backup

import app.AppBootstrap
import analytics.WarehouseRepository
import app.diary.media.EventChannelHolder
import app.diary.media.IdleState
import app.diary.media.NoticeRouter
import app.diary.media.UserSessionManager
import io.objectbox.BoxStore
import widget.WidgetUpdater

class SyncStartupJob(
    private val uid: String,
    private val store: BoxStore
) {
    suspend fun run() {
        // Returns early if the user is logged out, another uid is current, or NoticeRouter holds a
        // different BoxStore instance, compared by identity.
        if (!UserSessionManager.isLoggedIn() ||
            AppBootstrap.getCurrentUid() != uid ||
            NoticeRouter.boxStore !== store
        ) return
        WarehouseRepository.refreshWarehouses()
        WarehouseRepository.refreshEmojiLists()
        WidgetUpdater.scheduleUpdate(AppBootstrap.instance)
        EventChannelHolder.send(IdleState.INSTANCE)
    }
}
