/*
 * Holds a string state and the user's MBTI type, each exposed read-only as a LiveData view of its
 * mutable field. updateMbti sends the new type in viewModelScope. Only an Ok result updates the
 * session user and mutableMbti, while BizError and NetworkError post an error message. The
 * callback always receives whether the call succeeded.
 */
package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import androidx.lifecycle.viewModelScope
import app.diary.media.UserSessionManager
import app.net.params.UserMbtiParams
import app.net.result.MbtiType
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkError
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.launch

class StateViewModel : BillingViewModel() {
    val stateLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * This is the same object as stateLiveData, typed read-only so observers cannot set it.
     */
    val stateView: LiveData<String> = stateLiveData

    /** The user's MBTI type, shown on the MBTI screen. */
    val mutableMbti = MutableLiveData<MbtiType?>()
    val mbtiLiveData: LiveData<MbtiType?> = mutableMbti

    /** Saves [type] as the user's MBTI; [onDone] gets true once it is saved. */
    fun updateMbti(type: MbtiType, onDone: (Any?) -> Unit) {
        viewModelScope.launch {
            val result = NetworkResult.create {
                ApiClient.retrofit.create(EmmoDiaryApi::class.java).modifyMbtiInfo(UserMbtiParams(type.name))
            }
            // The when has no else branch, so any other result kind changes nothing here and only
            // reaches onDone.
            when (result) {
                is Ok -> {
                    // The session user is updated before the LiveData, so observers that read
                    // currentUser already see the new type.
                    UserSessionManager.currentUser.mbti = type.name
                    mutableMbti.value = type
                }
                is BizError -> postError(result.msg)
                is NetworkError -> postError(result.error.message)
            }
            // onDone receives a Boolean, true only for Ok, and it runs for every result that
            // reaches this line.
            onDone(result is Ok)
        }
    }
}
