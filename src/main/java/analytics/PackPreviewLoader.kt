/*
 * Reads active packs and emojis through the DAOs and publishes them on the main thread:
 * loadPreviews fills WarehouseRepository.mutablePreviews, and loadPackPreviewsFor sets a caller's
 * LiveData to one pack. A failure is only logged, leaving the LiveData unchanged.
 */
package analytics

import androidx.lifecycle.MutableLiveData
import app.db.schema.EmjDao
import app.db.schema.EmjPackDao
import app.holder.AppLogger
import emmo.diary.app.entity.db.EmjPack
import sorting.EmjComparator

/** Loads the packs with their first emojis for the warehouse screen, and single packs by uuid. */
class PackPreviewLoader {

    suspend fun loadPreviews() {
        try {
            val emojis = EmjDao.findActiveEmjs()
            // Packs go in index order, each with at most nine of its own undeleted emojis, in the
            // order given by EmjComparator(19).
            val previews = EmjPackDao.findActivePacks().sortedBy { it.index }.map { pack ->
                WarehouseWithPreviews(pack, emojis.filter { it.packId == pack.uuid && !it.isDelete }.sortedWith(EmjComparator(19)).take(9))
            }
            // LiveData.value may only be set on the main thread.
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { WarehouseRepository.mutablePreviews.value = previews }
        } catch (e: Exception) {
            AppLogger.printer.error("加载仓库预览失败: ${e.message}")
        }
    }

    /** An unknown uuid posts null. */
    suspend fun loadPackPreviewsFor(liveData: MutableLiveData<EmjPack?>, packId: String?) {
        try {
            val pack = EmjPackDao.findActivePacks().firstOrNull { it.uuid == packId }
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { liveData.value = pack }
        } catch (e: Exception) {
            AppLogger.printer.error("加载仓库失败: ${e.message}")
        }
    }
}
