package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.clock.ElapsedRealtimeClock
import app.net.result.CurrencyType
import app.net.result.PalCosmetic
import app.net.result.Wallet
import emmo.diary.app.network.BizError
import emmo.diary.app.network.NetworkError
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.launch

/** The pal cosmetic raffle: the wallet, the raffle price and the drawn cosmetic. */
class GameRankViewModel : BillingViewModel() {
    val repository = ElapsedRealtimeClock()
    /** Load state of the wallet and price. */
    val request = SearchStateHolder()
    /** The user's wallet. */
    val rankLiveData = MutableLiveData<Wallet?>()
    /** The price of one draw in each currency. */
    val errorLiveData = MutableLiveData<Wallet?>()
    /** The cosmetic just drawn; cleared once shown. */
    val resultLiveData = MutableLiveData<PalCosmetic?>()
    /** True while a draw is being sent. */
    val loadingLiveData = MutableLiveData(false)
    /** A failed draw's message; cleared once shown. */
    val messageLiveData = MutableLiveData<String?>()
    /** Chosen in the purchase dialog: draw without the chamber animation. */
    @JvmField var isShow = false
    val isLoading: Boolean get() = isShow
    /** True while a wallet and price sync runs (syncResult). */
    var hasStarted = false

    /** Loads the wallet and the price. */
    fun load() {
        request.updateSelection(false)
        viewModelScope.launch {
            val wallet = repository.fetchDetails()
            val price = repository.fetchItems()
            if (wallet is Ok<*>) rankLiveData.value = wallet.data as Wallet
            if (price is Ok<*>) errorLiveData.value = price.data as Wallet
            when {
                wallet is Ok<*> && price is Ok<*> -> request.setHasResults(false)
                else -> request.setQuery(messageOf(wallet as NetworkResult<*>) ?: messageOf(price as NetworkResult<*>))
            }
        }
    }

    /** Draws with [currencyType] right away (no animation). */
    fun submit(currencyType: CurrencyType) = openBox(currencyType)

    /** Draws one cosmetic paid with [currencyType], then reloads the wallet. */
    fun openBox(currencyType: CurrencyType) {
        loadingLiveData.value = true
        viewModelScope.launch {
            try {
                when (val result = repository.fetchByRequest(currencyType)) {
                    is Ok<*> -> {
                        resultLiveData.value = result.data as PalCosmetic
                        (repository.fetchDetails() as? Ok<*>)?.let { rankLiveData.value = it.data as Wallet }
                    }
                    else -> messageLiveData.value = messageOf(result) ?: ""
                }
            } finally {
                loadingLiveData.value = false
            }
        }
    }

    private fun messageOf(result: NetworkResult<*>): String? = when (result) {
        is BizError -> result.msg
        is NetworkError -> result.error.message
        else -> null
    }
}
