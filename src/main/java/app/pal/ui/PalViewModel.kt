/*
 * Holds the pal and the user's world as LiveData and starts their loading on viewModelScope.
 * loadingFlag and submittingFlag guard against overlapping runs of refresh and submit.
 * submittingFlag is cleared by the launched task, while refresh clears loadingFlag itself.
 */
package app.pal.ui

import emmo.diary.app.network.Ok

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.net.params.DecoratePalParams
import app.net.result.EMPal
import app.net.result.PWWorld
import kotlinx.coroutines.launch

class PalViewModel : BillingViewModel() {
    /**
     * Function references declared as returning Any; callers cast the result to a NetworkResult.
     */
    val onShareClick: suspend () -> Any = ::fetchRequestCoroutine
    val onSaveClick: suspend (DecoratePalParams) -> Any = ::fetchWithInputCoroutine
    val stateLiveData = MutableLiveData<EMPal?>()
    val state: LiveData<EMPal?> get() = stateLiveData
    val busyLiveData = MutableLiveData<PWWorld?>()
    val busy: LiveData<PWWorld?> get() = busyLiveData
    val loadingFlag = MutableLiveData(false)
    val submittingFlag = MutableLiveData(false)

    fun refresh() {
        // A call made while a fetch is still running returns at once.
        if (loadingFlag.value == true) return
        loadingFlag.value = true
        viewModelScope.launch {
            (onShareClick.invoke() as? Ok<*>)?.let { stateLiveData.value = it.data as EMPal? }
            loadingFlag.value = false
        }
    }

    /** Loads the user's world into [busy]. */
    fun loadProfile() {
        viewModelScope.launch { PalSyncLoader(this@PalViewModel).sync() }
    }

    fun submit(request: DecoratePalParams) {
        // Submitting needs a loaded pal, because PalRequestTask merges the request into it when
        // the server returns no id.
        if (submittingFlag.value == true || stateLiveData.value == null) return
        submittingFlag.value = true
        showLoading()
        viewModelScope.launch {
            PalRequestTask(this@PalViewModel, request)
        }
    }
}
