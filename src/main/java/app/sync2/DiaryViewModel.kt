package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.diary.media.SocialModeManager
import app.net.result.DailyTaskState
import app.ui2.HomeWallpaperState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import emmo.diary.app.entity.db.EmjPack

class DiaryViewModel : BillingViewModel() {

    @JvmField
    val stateLive =
        MutableLiveData(HomeWallpaperState())
    val homeState: LiveData<HomeWallpaperState> = stateLive

    init {
        // Fields declared below this block are still unset here, and viewModelScope may start the
        // coroutine at once.
        viewModelScope.launch { loadWallpaper(this@DiaryViewModel) }
    }

    var palJob: Job? = null
    val mutablePalState = MutableLiveData<UiEvent>()
    val palState: LiveData<UiEvent> = mutablePalState

    private val countLive = MutableLiveData<Int>()
    val unreadCount: LiveData<Int> = countLive

    fun refreshCount() {
        // No-social mode shows 0 but keeps count, so the stored count returns on the next refresh.
        countLive.value = if (SocialModeManager.isNoSocialModeEnabled()) 0 else count
    }

    fun resetUnreadCount() {
        count = 0
        refreshCount()
    }

    @JvmField
    var count: Int = 0

    val mutableSocialMode = MutableLiveData<Boolean>()
    val socialMode: LiveData<Boolean> = mutableSocialMode

    init {
        viewModelScope.launch { StateCollector(this@DiaryViewModel).run() }
    }

    /**
     * Starts with a value, so observers get one before any update.
     */
    val mutableSyncResult =
        MutableLiveData(
            DailyTaskState(
                1,
                1
            )
        );
    val syncResult: LiveData<DailyTaskState> = mutableSyncResult


    /** The active emoji packs, as [loadPacks] last read them (empty while no user store is open). */
    val emjPacks = MutableLiveData<List<EmjPack>>()

    fun loadPacks() {
        viewModelScope.launch {
            // EmotionPresetsCollector gives a new user's store its default pack before the packs are read.
            @Suppress("UNCHECKED_CAST")
            emjPacks.value = withContext(Dispatchers.IO) { runCatching { EmotionPresetsCollector(2, null).invokeSuspend(Unit) as List<EmjPack> }.getOrDefault(emptyList()) }
        }
    }
}
