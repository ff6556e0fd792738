package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.net.params.BaseParams
import app.net.params.DecoratePalParams
import app.net.params.SellCosmeticParams
import app.net.result.CosmeticCategory
import app.net.result.EMPal
import app.net.result.PalCosmetic
import app.net.result.PalCosmeticListWrapper
import app.sync2.SearchStateHolder
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import kotlinx.coroutines.launch

/**
 * The pal wardrobe: the pal with what it wears, the user's skins and accessories (each list with
 * its own load state), and putting one on or selling it.
 */
class PalViewModel : BillingViewModel() {
    private val api by lazy { ApiClient.createService(EmmoDiaryApi::class.java) }

    val pet = MutableLiveData<EMPal?>()
    val skinLoader = SearchStateHolder()
    val accessoryLoader = SearchStateHolder()
    val skinList = MutableLiveData<List<PalCosmetic>>()
    val accessoryList = MutableLiveData<List<PalCosmetic>>()
    /** The result of the last wear or sell: its message, whether it went through, the error. */
    val formMessage = MutableLiveData<String?>()
    val formSuccess = MutableLiveData<Boolean>()
    val formError = MutableLiveData<String?>()

    /** Loads the pal, then the owned skins and accessories. */
    fun loadPet() {
        viewModelScope.launch {
            executeRequest { NetworkResult.create { api.getPalInfo(BaseParams()) } }?.let { pet.value = it }
            val empty: (Any?) -> Boolean = { (it as PalCosmeticListWrapper?)?.resolveList().isNullOrEmpty() }
            executeRequest(searchStateHolder = skinLoader, satisfySelf = empty) {
                NetworkResult.create { api.getPalCosmeticListAll(BaseParams()) }
            }?.let { skinList.value = it.resolveList() }
            executeRequest(searchStateHolder = accessoryLoader, satisfySelf = empty) {
                NetworkResult.create { api.getPalCosmeticListOwned(BaseParams()) }
            }?.let { accessoryList.value = it.resolveList().filter { c -> c.findCategory() == CosmeticCategory.ACCESSORY } }
        }
    }

    /** Puts [cosId] on the pal; on the accessory tab a null or empty id takes the accessory off. */
    fun hire(cosId: String?, tab: CosmeticCategory) {
        val palId = pet.value?.id ?: return
        val params = if (tab == CosmeticCategory.ACCESSORY) {
            DecoratePalParams(palId = palId, accessoriesId = cosId.orEmpty())
        } else {
            DecoratePalParams(palId = palId, cosmeticId = cosId ?: return)
        }
        viewModelScope.launch {
            showLoading()
            val updated = executeRequest { NetworkResult.create { api.decoratePal(params) } }
            hideLoading()
            finish(updated != null)
            updated?.let { pet.value = it }
        }
    }

    /** Sells [count] of [item], then reloads the wardrobe. */
    fun sell(item: PalCosmetic, count: Int = 1) {
        val id = item.id ?: return
        viewModelScope.launch {
            showLoading()
            val wallet = executeRequest { NetworkResult.create { api.sellPalCosmetic(SellCosmeticParams(id, count.toString())) } }
            hideLoading()
            finish(wallet != null)
            if (wallet != null) loadPet()
        }
    }

    private fun finish(success: Boolean) {
        formMessage.value = if (success) null else errorMessage.value
        formError.value = if (success) null else errorMessage.value
        formSuccess.value = success
    }
}
