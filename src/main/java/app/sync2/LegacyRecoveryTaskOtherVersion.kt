package app.sync2

// The legacy recovery steps of LegacyRecoveryTask as written for another version of the app (a
// cloud restorer with remote assets, then a confirmed import pipeline): none of these classes exists
// in this tree, whose legacy recovery is LegacyDatabaseMigration; kept out of the build (README).

import app.content.AssetRef
import app.recovery.RecoveryExecutionPipe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun legacyRecoveryStepsOtherVersion(log: app.backup.RecoveryLog, accountId: String) {
    var success = false
    var remoteAssets = emptyList<AssetRef>()
    var summary = false
        // 在 IO 线程读取旧版备份。
        withContext(Dispatchers.IO) {
            val restorer = LegacyBackupRestorer(log, accountId)
            remoteAssets = restorer.remoteAssets()
            summary = restorer.restore()
        }
        val restored = RecoveryExecutionPipe(
            { DataImportTask(log, accountId).preview() },
            { RecoveryFactory.create() },
            { success = true },
            { DataImportTask(log, accountId).run() },
        ).confirmAndRun()
    RecoveryOutcomePipeline(
        log, this@legacyRecoveryTask,
        remoteAssets, summary, displayMsg, accountId, runStatus,
    )
}
