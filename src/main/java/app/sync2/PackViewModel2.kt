package app.sync2

import androidx.lifecycle.MutableLiveData
import app.AppBootstrap
import app.base.BillingViewModel
import coroutines.CoroutineLauncher
import app.dispatcher.IoDispatcher
import app.diary.media.UserSessionManager
import app.sync.SyncQueueManager
import emmo.diary.app.entity.db.EmjPack
import text.StringUtils

class PackViewModel2 : BillingViewModel() {

    var packName: String? = null

    val nameError = MutableLiveData("")

    var deleting = false
    var saving = false
    var visible = false
    val loadingState5 = MutableLiveData()
    val result = MutableLiveData()
    val enabled = MutableLiveData(false)

    companion object {
        // Runs Sticker on the IO dispatcher, then schedules a sync only when autoSync holds and
        // login and sync are still enabled afterwards.
        suspend fun applyPackSync(viewModel: PackViewModel2, pack: EmjPack) {
            val uuid = pack.uuid?.takeIf { !StringUtils.isBlank(it) }
            // autoSync needs a type other than 0, a non-blank uuid, a logged-in user and
            // onboardingState "enabled".
            val autoSync = pack.type != 0 && uuid != null && run {
                val app = AppBootstrap.application
                UserSessionManager.isLoggedIn() && SyncQueueManager.getOnboardingState() == "enabled"
            }
            CoroutineLauncher.runOn(IoDispatcher.dispatcher, Sticker(pack, autoSync, uuid))
            // Login and sync state may have changed while the pack was being saved
            if (autoSync && UserSessionManager.isLoggedIn()) {
                val syncQueue = SyncQueueManager
                if (syncQueue.getOnboardingState() == "enabled") {
                    syncQueue.scheduleSync()
                }
            }
        }

        /** Formats the low 24 bits of a color int as a 6-digit uppercase hex string (no alpha). */
        fun toHexColor(viewModel: PackViewModel2, int: Int): String = String.format("%06X", 0xFFFFFF and int)
    }
}
