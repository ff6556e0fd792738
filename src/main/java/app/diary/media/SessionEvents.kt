package app.diary.media

import androidx.lifecycle.MutableLiveData

/** The signed-in state for screens: [isLoggedIn] follows the sessions posted with [emit], and the event stream gets [ApiRequest]. */
object SessionEvents {
    @JvmField
    val isLoggedIn = MutableLiveData<Boolean>()

    suspend fun emit(event: SessionChanged) {
        isLoggedIn.postValue(event.session != null)
        EventChannelHolder.send(ApiRequest)
    }
}

/** The session became [session]; null when signed out. */
data class SessionChanged(val session: Session?)
