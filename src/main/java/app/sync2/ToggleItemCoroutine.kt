package app.sync2

import app.net.result.EmptyResult

internal suspend fun CustomStickerPackFragment.toggleItemCoroutine(targetFlag: String, packId: String) {
    showLoading()
    val result = request { diaryNetworkRequest(targetFlag, packId) } as EmptyResult?
    if (result != null) {
        // 同步更新本地列表中对应条目的状态
        val item = items.firstOrNull { it.id == packId }
        if (item != null) {
            // The stored status is the opposite of targetFlag: "1" stores "0", any other flag
            // stores "1".
            item.status = if (targetFlag == "1") "0" else "1"
            // Posts a new list copy, not the mutated backing list.
            itemsData.value = items.toList()
        }
    }
    hideLoading()
}
