/*
 * Imports a legacy backup for one account and turns the outcome into a status string, a message
 * and a posted SyncProgress. The values start as failure and are overwritten as steps succeed. The
 * finally block passes the outcome on even after cancellation. A follow-up sync needs a non-empty
 * import for the current account.
 */
package app.sync2

import app.AppBootstrap
import app.backup.LegacyBackupException
import app.backup.RecoveryLog
import app.diary.media.UserSessionManager
import app.backup.LegacyDatabaseMigration
import app.sync.SyncQueueManager
import app.sync.shareErrorLog
import emmo.diary.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * 旧版备份恢复：在 IO 线程读取旧版备份，确认导入后保存恢复记录并更新同步状态。
 */
internal suspend fun SyncViewModel.legacyRecoveryTask(accountId: String) {
    val log = RecoveryLog(
        java.io.File(AppBootstrap.getApplication().filesDir, "legacy_recovery"),
    )
    // Starts as FAILURE, so any exit that misses the assignments below reports failure.
    var runStatus = "FAILURE"
    var displayMsg = AppBootstrap.getApplication().getString(R.string.sync2_status_error)
    var success = false
    var summary = false
    try {
        // 在 IO 线程读取旧版备份。
        val imported = withContext(Dispatchers.IO) { LegacyDatabaseMigration.migrate(accountId, log) }
        summary = imported.found
        success = true
        // Sums all four counts. For example, 0 diaries plus 2 emojis gives 2 > 0, so SUCCESS.
        val restored = imported.diaries + imported.emojis + imported.packs + imported.aiRecords > 0
        runStatus =
            if (restored) "SUCCESS" else "EMPTY"
        displayMsg = AppBootstrap.getApplication().getString(
            if (restored) R.string.sync2_status_success else R.string.sync2_status_empty,
        )
        // 清空流程以中性的空闲状态收束，不展示失败语义。
        if (!restored) {
            // An empty import posts SUCCESS or DISABLED, chosen by onboarding state, with the
            // empty message.
            stateLive.postValue(
                SyncProgress(
                    if (SyncQueueManager.getOnboardingState() == "enabled") {
                        SyncState.SUCCESS
                    } else {
                        SyncState.DISABLED
                    },
                    message = AppBootstrap.getApplication().getString(R.string.sync2_status_empty),
                ),
            )
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        runStatus = "CANCELLED"
        displayMsg = AppBootstrap.getApplication().getString(R.string.sync2_status_cancelled)
        // Rethrown so cancellation propagates. The finally block still records CANCELLED, and the
        // sync check below is skipped.
        throw e
    } catch (e: Exception) {
        withContext(Dispatchers.IO) {
            log.writeError(e)
        }
        shareErrorLog("legacy backup recovery", e)
        displayMsg = AppBootstrap.getApplication().getString(
            R.string.sync2_status_error_reported,
        )
        pendingRefresh = true
        // Only a LegacyBackupException shows its own message, and other exceptions use the generic
        // error string.
        val message =
            (e as? LegacyBackupException)?.message
                ?: AppBootstrap.getApplication().getString(R.string.sync2_status_error)
        stateLive.postValue(SyncProgress(SyncState.FAILURE, errorMessage = message))
    } finally {
        // 即使协程已取消，也要完成恢复记录的收尾。
        withContext(NonCancellable) {
            RecoveryOutcomePipeline(
                log, this@legacyRecoveryTask,
                summary, displayMsg, accountId, runStatus,
            )
        }
    }

    // After a caught error, success stays false, so failures never start a sync.
    if (success && runStatus == "SUCCESS" && UserSessionManager.isLoggedIn() &&
        AppBootstrap.currentUid == accountId
    ) {
        if (SyncQueueManager.getOnboardingState() == "enabled") {
            syncNow()
        } else {
            stateLive.postValue(SyncProgress(SyncState.DISABLED))
        }
    }
}
