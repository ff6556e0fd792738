package app.sync2

import emmo.diary.app.R
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.diary.media.UserSessionManager
import app.sync.SyncQueueManager
import app.ui2.EventHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * ViewModel for sync status and manual sync.
 */
class SyncViewModel : BillingViewModel() {

    /** Observe to display sync progress. */
    val stateLive = MutableLiveData(
        SyncProgress(
            state = if (SyncQueueManager.getOnboardingState() == "enabled")
                SyncState.IDLE else SyncState.DISABLED
        )
    )
    val state = stateLive

    /** Time of the last sync, as "yyyy/MM/dd HH:mm:ss" or empty string. */
    val lastSyncText = MutableLiveData("")
    val lastSync = lastSyncText

    /** Emits a recovery result with a message when recovery cannot start. */
    val errorLive = MutableLiveData<LegacyRecoveryResult>()
    val error = errorLive

    /** When set, the next manual sync starts recovery instead of a regular sync. */
    var pendingRefresh = false

    /**
     * Collection starts and the stored last-sync time is shown as soon as the view model is
     * created.
     */
    init {
        viewModelScope.launch { FlowCollectTask(this@SyncViewModel).run() }
        loadLastSyncTime()
    }

    fun refresh() {
        val userSession = UserSessionManager.instance
        if (!UserSessionManager.isLoggedIn()) {
            errorLive.setValue(
                LegacyRecoveryResult(
                    message = AppBootstrap.getApplication().getString(R.string.msg_sign_in_required),
                    log = null
                )
            )
            return
        }
        val syncQueue = SyncQueueManager
        // Recovery needs the queue paused. A false return aborts with the sync-active message and
        // leaves the state unchanged.
        if (!syncQueue.pause()) {
            errorLive.setValue(
                LegacyRecoveryResult(
                    message = AppBootstrap.getApplication().getString(R.string.synced_msg_sync_active),
                    log = null
                )
            )
            return
        }
        val uid = AppBootstrap.getCurrentUid()
        // This is cleared before launching, so the next syncNow runs a regular sync unless it is
        // set again.
        pendingRefresh = false
        stateLive.setValue(SyncProgress(state = SyncState.RECOVERING))
        viewModelScope.launch { legacyRecoveryTask(uid) }
    }

    fun loadLastSyncTime() {
        val uid = AppBootstrap.getCurrentUid()
        // The key is per user: uid "42" reads "u_42_last_sync_time", and an empty uid reads
        // "last_sync_time". A value of 0 means no recorded sync and shows "".
        val millis = AppBootstrap.getLong(if (uid.length > 0) "u_${uid}_last_sync_time" else "last_sync_time", 0L)
        lastSyncText.setValue(
            if (millis > 0L) {
                // The date uses the default locale and time zone.
                SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(Date(millis))
            } else {
                ""
            }
        )
    }

    /**
     * Starts a manual sync, or recovery when one is pending.
     * Ignored while a sync is in progress or paused.
     */
    fun syncNow() {
        val syncQueue = SyncQueueManager
        // This check comes before pendingRefresh, so recovery is not started while a sync runs or
        // is paused.
        if (SyncQueueManager.syncInProgress || SyncQueueManager.paused) return
        if (pendingRefresh) {
            refresh()
            return
        }
        if (syncQueue.getOnboardingState() != "enabled") {
            val userSession = UserSessionManager.instance
            if (!UserSessionManager.isLoggedIn()) {
                postError(AppBootstrap.getApplication().getString(R.string.msg_sign_in_required))
                return
            }
            // If sync cannot be enabled, it returns silently without changing the state.
            if (!syncQueue.setOnboardingState("enabled")) return
        }
        // SYNCING is posted before syncAll2 so observers see progress from the start.
        stateLive.setValue(SyncProgress(state = SyncState.SYNCING))
        // A run ending as the last one did (the same counts) sends an event equal to the last, which the flow passes on
        // to no one: its end, done or failed, is shown once the run's session completes.
        val generation = syncQueue.syncGeneration
        if (syncQueue.syncAll(false, false, true)) viewModelScope.launch {
            runCatching { syncQueue.awaitSync(generation) }
            EventHandler(this@SyncViewModel, 6).emit(syncQueue.events.value)
        }
    }
}
