package app.sync2

import app.backup.RecoveryLog

/**
 * Ends a legacy recovery run, whatever its outcome: the result line goes to [log], and [message]
 * (with the log to share) to the sync screen; the sync queue paused by SyncViewModel.refresh is released.
 */
@Suppress("FunctionName")
internal fun RecoveryOutcomePipeline(
    log: RecoveryLog,
    viewModel: SyncViewModel,
    sourcesFound: Boolean,
    message: String,
    accountId: String,
    status: String,
) {
    log.endTime = System.currentTimeMillis()
    log.append(
        "RESULT=$status; sourcesFound=$sourcesFound; sameAccount=${app.AppBootstrap.getCurrentUid() == accountId}",
    )
    app.sync.SyncQueueManager.unpause()
    viewModel.errorLive.postValue(LegacyRecoveryResult(message, log.logFile.takeIf { it.isFile }))
}
