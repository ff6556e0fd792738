package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.compat2.MultiInterfaceAdapter
import app.diary.media.SocialModeManager
import app.net.result.DailyTaskState
import app.ui2.HomeWallpaperState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DiaryViewModel : BillingViewModel() {

    private val stateLive =
        MutableLiveData(HomeWallpaperState())
    val stateView: LiveData<HomeWallpaperState> = stateLive

    /**
     * Shared by both init blocks, so it must stay declared above them.
     */
    private val formHelper = MultiInterfaceAdapter(15)

    init {
        // Fields declared below this block are still unset here, and viewModelScope may start the
        // coroutine at once.
        viewModelScope.launch { formHelper.loadItems(this@DiaryViewModel) }
    }

    private var listener: Job? = null
    private val itemsLive = MutableLiveData<Any>()
    private val titleLive = MutableLiveData<String>()
    val titleView: LiveData<String> = titleLive

    private val countLive = MutableLiveData<Int>()
    val countView: LiveData<Int> = countLive

    fun refreshCount() {
        // No-social mode shows 0 but keeps count, so the stored count returns on the next refresh.
        countLive.value = if (SocialModeManager.isNoSocialModeEnabled()) 0 else count
    }

    private var count: Int = 0

    private val messageLive = MutableLiveData<String>()
    val messageView: LiveData<String> = messageLive

    init {
        viewModelScope.launch { formHelper.observeState(this@DiaryViewModel) }
    }

    /**
     * Starts with a value, so observers get one before any update.
     */
    private val limitLive =
        MutableLiveData(
            DailyTaskState(
                1,
                1
            )
        );
    val limitView: LiveData<DailyTaskState> = limitLive

}
