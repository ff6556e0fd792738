/*
 * Holds the user's world settings for observers. mutableLiveData is written here on the main
 * thread by fetchData and, through postValue, by the fetch extension. Views observe the read-only
 * liveData.
 */
package app.pal.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import emmo.diary.app.network.NetworkResult
import kotlinx.coroutines.launch
import app.net.result.PWWorld

class PalViewModel2: BillingViewModel() {
    /**
     * Internal so that the fetch and update extension functions in this package can write to it.
     */
    internal val mutableLiveData = MutableLiveData<PWWorld?>()

    internal val liveData: LiveData<PWWorld?> = mutableLiveData

    /** Loads the user's world settings into [liveData]. */
    fun fetchData() {
        // Runs on viewModelScope, so it is cancelled when the view model is cleared. Only a
        // non-null result is stored, so a null from executeRequest keeps the previous value.
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            executeRequest { PalNetworkFetch().fetch() as NetworkResult<PWWorld> }?.let { mutableLiveData.value = it }
        }
    }

}
