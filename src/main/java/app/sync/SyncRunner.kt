package app.sync

import app.net.result.DiarySyncUploadItem
import app.view.thumbnail.ProviderFactory

/**
 * Builds a [SyncUploader] with its factories and the comment pusher,
 * then uploads the given entries.
 */
suspend inline fun runSync(
    keys: Set<String>,
    paths: List<DiarySyncUploadItem>,
    remotePath: String,
) {
    // The comment pusher delegates to networkCall, so the 1403/14033 token handling also applies
    // to comments pushed during sync.
    val syncEngine = SyncUploader(
        workerLockFactory = ProviderFactory { FactoryGuard() },
        mediaLockFactory = ProviderFactory { MediaLock() },
        commentApiPusher = { params -> networkCall(params) },
        stagingGuard = ProviderFactory { StagingGuard() },
    )
    syncEngine.uploadAll(keys, paths, remotePath)
}
