package app.sync2

import androidx.lifecycle.MutableLiveData
import app.AppBootstrap
import app.base.BillingViewModel
import app.db.schema.EmjPackDao
import app.media.util.WorkManagerBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.diary.media.UserSessionManager
import app.sync.SyncQueueManager
import emmo.diary.app.entity.db.EmjPack
import text.StringUtils
import viewmodel.TabItem

class PackViewModel2 : BillingViewModel() {

    var packName: String? = null

    val nameError = MutableLiveData("")

    var deleting = false
    var saving = false
    var visible = false
    val loadingState5 = MutableLiveData<TabItem>()
    val result = MutableLiveData<List<TabItem>>()
    val selectedTab get() = loadingState5
    val tabList get() = result
    var isEditMode: Boolean
        get() = saving
        set(value) {
            saving = value
        }
    val enabled = MutableLiveData(false)

    suspend fun applyPackSync(pack: EmjPack) = applyPackSync(this, pack)

    fun toHexColor(int: Int): String = toHexColor(this, int)

    companion object {
        // Saves the pack on the IO dispatcher, then schedules a sync only when autoSync holds and
        // login and sync are still enabled afterwards.
        suspend fun applyPackSync(viewModel: PackViewModel2, pack: EmjPack) {
            val uuid = pack.uuid?.takeIf { !StringUtils.isBlank(it) }
            // autoSync needs a type other than 0, a non-blank uuid, a logged-in user and
            // onboardingState "enabled".
            val autoSync = pack.type != 0 && uuid != null && run {
                val app = AppBootstrap.application
                UserSessionManager.isLoggedIn() && SyncQueueManager.getOnboardingState() == "enabled"
            }
            withContext(Dispatchers.IO) {
                EmjPackDao.existsPack(pack)
                // Packs are sync record type 2, as in EmjSyncHandler.
                if (autoSync && uuid != null) WorkManagerBase.enqueueSyncJob(2, uuid)
            }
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
