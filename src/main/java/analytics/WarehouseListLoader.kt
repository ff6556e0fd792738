/*
 * Builds the warehouse list, which holds active packs in order, each with up to nine preview
 * emojis, and publishes it to WarehouseRepository.mutableWarehouses.
 */
package analytics

import app.db.schema.EmjDao
import app.db.schema.EmjPackDao
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import app.holder.AppLogger
import sorting.EmjComparator

class WarehouseListLoader {
    suspend fun loadWarehouseList() {
        try {
            val packs = EmjPackDao.findActivePacks()
            // False sorts before true, so type 0 packs come first, then by index within each
            // group: (type 1, index 0) follows (type 0, index 5).
            val sortedPacks = packs.sortedWith(compareBy<EmjPack>({ it.type != 0 }, { it.index }))
            val allEmojis = EmjDao.findActiveEmjs()
            val warehouseList = sortedPacks.map { pack ->
                val mapped = allEmojis.filter { it.packId == pack.uuid && !it.isDelete }
                // take(9) keeps at most nine; a smaller pack keeps all of its entries.
                val previewList = mapped.sortedWith(EmjComparator(19)).take(9)
                WarehouseWithPreviews(pack, previewList)
            }
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { WarehouseRepository.mutableWarehouses.value = warehouseList }
        } catch (e: Exception) {
            AppLogger.printer.error("加载仓库列表失败: ${e.message}")
            // On failure the warehouse list is replaced by an empty one.
            WarehouseRepository.mutableWarehouses.postValue(emptyList<WarehouseWithPreviews>())
        }
    }
}
