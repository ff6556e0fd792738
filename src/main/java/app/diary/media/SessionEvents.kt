package app.diary.media

import androidx.lifecycle.MutableLiveData

/** The signed-in state for screens: [isLoggedIn] follows the sessions posted with [emit]. */
object SessionEvents {
    @JvmField
    val isLoggedIn = MutableLiveData<Boolean>()

    fun emit(event: SessionChanged) = isLoggedIn.postValue(event.session != null)
}

/** The session became [session]; null when signed out. */
data class SessionChanged(val session: Session?)
