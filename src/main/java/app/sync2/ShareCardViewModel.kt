package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.content.User
import app.diary.media.UserSessionManager
import kotlinx.coroutines.launch

// region Main ViewModel
class ShareCardViewModel(savedStateHandle: SavedStateHandle) : BillingViewModel() {

    // region Data Properties
    val shareCardProfile = savedStateHandle.get<User>("share_card_profile")
    /**
     * Without a passed-in profile, the current user's uid is used.
     */
    val displayName = shareCardProfile?.uid ?: AppBootstrap.currentUid()
    /**
     * Same fallback: the session's current user when no profile was passed.
     */
    val profile = shareCardProfile ?: UserSessionManager.currentUser
    // endregion

    // region State Components
    val stateLiveData = MutableLiveData<Any?>()
    val state: MutableLiveData<Any?> = stateLiveData
    // endregion

    init {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch { LoadListTask(this@ShareCardViewModel).run(this) }
    }
}
// endregion
