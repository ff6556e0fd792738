package analytics

import dao.findActiveEmjs
import dao.findActivePacks
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import emmo.diary.app.view.dialog.ActionDispatcher
import app.holder.AppLogger
import sorting.EmjComparator

class WarehouseListLoader {
    suspend fun loadWarehouseList() {
        try {
            val packs = EmjPack.findActivePacks()
            // Packs are ordered by the first key, with ties broken by the second.
            val sortedPacks = packs.sortedWith(compareBy<EmjPack>(ActionDispatcher(11), ActionDispatcher(12)))
            val allEmojis = Emj.findActiveEmjs()
            val warehouseList = sortedPacks.map { pack ->
                val mapped = allEmojis.filter { it.getPackId() == pack.getUuid() && !it.isDelete() }
                // At most nine previews, fewer when the pack holds fewer.
                val previewList = mapped.sortedWith(EmjComparator(19)).take(9)
                WarehouseWithPreviews(pack, previewList)
            }
            WarehouseRepository.mutableWarehouses.k(warehouseList)
        } catch (e: Exception) {
            AppLogger.printer.error("加载仓库列表失败: ${e.message}")
            // On failure the list is cleared rather than left holding stale packs.
            WarehouseRepository.mutableWarehouses.k(emptyList<WarehouseWithPreviews>())
        }
    }
}
