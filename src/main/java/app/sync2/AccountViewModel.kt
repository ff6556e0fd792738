package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import analytics.StatsHolder
import app.base.BillingViewModel
import app.diary.draft.DiaryRepository
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.net.params.MessageCategory
import app.diary.ui.CallbackHandler

class AccountViewModel : BillingViewModel() {
    private val mutableUserType = MutableLiveData(MessageCategory.OTHER)
    val userType: LiveData<MessageCategory> = mutableUserType

    var currentSource: Session? = UserSessionManager.currentSession()
    var statusData = DiaryRepository(MessageCategory.OTHER)

    /**
     * The message categories whose tab shows an unread badge, recomputed (CallbackHandler kind 5)
     * on every stats event.
     */
    private val mutableResultData = MediatorLiveData<Any?>(emptySet<MessageCategory>()).apply {
        addSource(StatsHolder.statsSource) { CallbackHandler(5, this@AccountViewModel, this).invoke(it) }
    }
    val resultData: LiveData<Any?> = mutableResultData

    /** Categories whose tab shows an unread badge, categories already seen, and the tab now shown. */
    class BadgeState {
        val pending = mutableSetOf<MessageCategory>()
        val viewed = mutableSetOf<MessageCategory>()
        var current: MessageCategory? = null
    }
    val badgeState = BadgeState()

    fun refresh() {
        val source: Session? = UserSessionManager.currentSession()
        // The repository is rebuilt only when the session differs from the one last seen, so
        // repeated refreshes with the same session keep it.
        if (currentSource != source) {
            currentSource = source
            val type = mutableUserType.value ?: MessageCategory.OTHER
            statusData = DiaryRepository(type)
        }
    }

    /** The notification tab now shown: its category becomes the user type the repository serves. */
    fun onTabVisible(category: MessageCategory) {
        mutableUserType.value = category
        badgeState.current = category
        statusData = DiaryRepository(category)
    }
}
