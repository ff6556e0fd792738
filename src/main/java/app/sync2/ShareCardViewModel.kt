package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.content.User
import app.diary.media.UserSessionManager
import kotlinx.coroutines.launch
import app.net.params.TopUserWorksParams
import app.net.result.EmmoRankListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult

// region Main ViewModel
class ShareCardViewModel(savedStateHandle: SavedStateHandle) : BillingViewModel() {

    // region Data Properties
    val shareCardProfile = savedStateHandle.get<User>("share_card_profile")
    /**
     * Without a passed-in profile, the current user's uid is used.
     */
    val displayName = shareCardProfile?.userId ?: AppBootstrap.currentUid()
    /**
     * Same fallback: the session's current user when no profile was passed.
     */
    val profile = shareCardProfile ?: UserSessionManager.currentUser
    // endregion

    // region State Components
    val stateLiveData = MutableLiveData<Any?>()
    val state: MutableLiveData<Any?> = stateLiveData
    // endregion

    /** Runs [block] through [executeRequest], with [holder] as its load state; null on failure. */
    suspend fun <T : Any> request(holder: SearchStateHolder? = null, block: suspend () -> NetworkResult<T>): T? =
        executeRequest(searchStateHolder = holder, block = block)

    /** The card's user: the profile passed in, else the one loaded for [displayName]. */
    suspend fun resolveCachedValue(): User = resolveCachedValueTask()

    /** The card user's three most liked works. */
    suspend fun fetchNetworkResult(): NetworkResult<EmmoRankListResult> =
        NetworkResult.create { ApiClient.create<EmmoDiaryApi>().listTopEmmoLikes(TopUserWorksParams(displayName)) }

    init {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch { LoadListTask(this@ShareCardViewModel).run(this) }
    }
}
// endregion
