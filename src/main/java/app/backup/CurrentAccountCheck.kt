/*
 * Refreshes repositories, schedules a widget update and sends an idle event, but only when the
 * restored account's user is still current and its store is, by identity, the active one.
 */
package app.backup

import app.AppBootstrap
import app.diary.media.EventChannelHolder
import app.diary.media.IdleState
import app.diary.media.NoticeRouter
import analytics.WarehouseRepository
import kotlinx.coroutines.CoroutineScope
import widget.WidgetUpdater

class CurrentAccountCheck(
    val account: Account,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only refresh when the restored account is still the active one.
        if (AppBootstrap.getCurrentUid() == account.userId &&
            NoticeRouter.boxStore === account.store
        ) {
            WarehouseRepository.refreshAll()
            WidgetUpdater.scheduleUpdate(AppBootstrap.getContext())
            EventChannelHolder.send(IdleState.INSTANCE)
        }
    }
}
