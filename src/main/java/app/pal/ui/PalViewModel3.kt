/*
 * Holds the user's pal for observers in one LiveData. It is filled either by fetchData or by
 * NetworkFetchCoroutine, which writes mutableLiveData directly.
 */
package app.pal.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.GemstoneViewModel
import app.net.result.EMPal
import emmo.diary.app.network.NetworkResult
import kotlinx.coroutines.launch

class PalViewModel3 : GemstoneViewModel() {
    val mutableLiveData = MutableLiveData<Any?>()
    /**
     * This is a read-only view of the same object as mutableLiveData, so every write there reaches
     * observers of liveData.
     */
    val liveData: LiveData<Any?> = mutableLiveData

    /** Loads the user's pal into [liveData]. */
    fun fetchData() {
        // The request runs in viewModelScope and is cancelled when the view model is cleared. A
        // null from executeRequest leaves the current value in place.
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            executeRequest { fetchRequestCoroutine() as NetworkResult<EMPal> }?.let { mutableLiveData.value = it }
        }
    }
}
