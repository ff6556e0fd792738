package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.result.CurrencyType
import app.net.result.EMPal
import app.net.result.PalCosmetic
import emmo.diary.app.network.BizError
import emmo.diary.app.network.NetworkError
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.launch
import app.base.BillingViewModel
import app.clock.ElapsedRealtimeClock

/**
 * Holds only state, a clock and two LiveData values, with no logic.
 */
class SettingsViewModel : BillingViewModel() {
    val cache = ElapsedRealtimeClock()
    val loading = MutableLiveData<Any?>()
    val errorMessage2 = MutableLiveData<Any?>()
    /** The pal that was created or unlocked; the loading screen reveals it. */
    val pal = MutableLiveData<EMPal?>()

    /** Creates the user's pal. */
    fun load() = request { cache.fetchAccount() }

    /** Draws a cosmetic with [currencyType]; the pal shown wears it as its skin. */
    fun unlockRequest(currencyType: CurrencyType) = request { cache.fetchByRequest(currencyType) }

    private fun request(call: suspend () -> NetworkResult<*>) {
        loading.value = true
        viewModelScope.launch {
            val result = call()
            loading.value = false
            when (result) {
                is Ok<*> -> pal.value = (result.data as? EMPal) ?: EMPal(skin = result.data as PalCosmetic)
                is BizError -> errorMessage.value = result.msg ?: ""
                is NetworkError -> errorMessage.value = result.error.message ?: ""
            }
        }
    }
}
