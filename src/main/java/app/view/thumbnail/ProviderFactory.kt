package app.view.thumbnail

import app.sync.SyncQueueManager

/** The foreground sync scheduler's job id: the sync generation, which every reset of the sync queue raises. */
class ProviderFactory : () -> Long {
    /** Callers name the merged lambda by its index (27); this class is that lambda alone. */
    constructor(@Suppress("UNUSED_PARAMETER") index: Int)
    constructor()

    override fun invoke(): Long = SyncQueueManager.syncGeneration

    companion object {
        /** The VIP screen's plan settings and help rows. */
        fun memberProvider() = MemberPage()
    }
}
