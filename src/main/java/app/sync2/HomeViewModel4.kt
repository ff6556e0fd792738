/*
 * Holds two flower catalog slots and a shared home state, and starts their loads on demand.
 * loadSlot(pos) marks a slot as loading and launches loadItems with pos as the type. Slot 0 also
 * starts the color list load into homeState.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import kotlinx.coroutines.launch

class HomeViewModel4 : BillingViewModel() {

    val flowers =
        ArrayList<MutableLiveData<FlowerCatalogState>>(2).apply {
            repeat(2) {
                add(MutableLiveData(FlowerCatalogState()))
            }
        }

    val homeState = MutableLiveData(FlowerCatalogState())
    /**
     * Refers to the same LiveData object as homeState, so both names observe the same value.
     */
    val flowerColors = homeState

    fun loadSlot(pos: Int) {
        val data = flowers[pos]
        // Repeat calls start nothing while a load is running or after items are set. A pos outside
        // 0..1 throws, because flowers holds two entries.
        if (data.value?.loading != true && data.value?.items == null) {
            data.value = FlowerCatalogState(loading = true)
            viewModelScope.launch {
                loadItems(data, pos)
            }
        }

        if (pos == 0) {
            val currentState = homeState.value
            if (currentState?.loading != true && homeState.value?.items == null) {
                homeState.value = FlowerCatalogState(loading = true)
                viewModelScope.launch {
                    ColorListLoader(this@HomeViewModel4).load()
                }
            }
        }
    }
}
