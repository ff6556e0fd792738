/*
 * Refreshes a GalleryViewModel's items for one mood: the status flag is reset before the
 * repository call and updated from its result, and itemsData is replaced only on Ok.
 */
package app.sync2

import emmo.diary.app.network.Ok

class SyncDataAction(
    private val owner: GalleryViewModel,
    private val mood: String
) {
    suspend fun run() {
        owner.flag.reset()
        owner.flag.updateSelection(false)
        val result = owner.repository.syncData(mood)
        StatusFlag.handleResult(owner.flag, result)
        if (result is Ok) {
            val payload = (result as Ok).data
            owner.itemsData.value = payload
        }
    }
}
