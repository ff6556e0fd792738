/*
 * Loads the first page of items for one StickerCategory into a PurchaseViewModel.
 * categoryStoreLive marks the busy span; success publishes the list and merges it per category,
 * while favoriteLive gets a BizError message or null.
 */
package app.sync2

import app.net.result.StickerCategory
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok

class LoadFlowersAction(
    private val owner: PurchaseViewModel,
    private val userMood: StickerCategory
) {
    suspend fun run() {
        owner.categoryStoreLive.value = true
        val useCase = owner.getCategoryStore(userMood)
        useCase.updateSelection(false)
        val result = owner.eventFlow.fetch(userMood, 1)
        useCase.handleResponse(result) { }
        if (result is Ok) {
            val flowerResult = result as Ok
            val list = flowerResult.data.list.list
            owner.toastLive.value = list
            // The new pair replaces any earlier list for this category and keeps the other keys.
            owner.loadingLive.value = (owner.loadingLive.value ?: emptyMap()) + (userMood to list)
            owner.favoriteLive.value = null
        } else if (result is BizError) {
            owner.favoriteLive.value = result.msg
        } else {
            owner.favoriteLive.value = null
        }
        owner.categoryStoreLive.value = false
    }
}
