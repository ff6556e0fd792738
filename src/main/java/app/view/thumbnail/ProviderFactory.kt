package app.view.thumbnail

import app.sync.SyncQueueManager

/** The foreground sync scheduler's job id: the sync generation, which every reset of the sync queue raises. */
class ProviderFactory : () -> Long {
    override fun invoke(): Long = SyncQueueManager.syncGeneration
}
