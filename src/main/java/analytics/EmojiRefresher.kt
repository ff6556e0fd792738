/*
 * Rebuilds every emoji list in the given map from a single database read. All lists are set inside
 * one main-thread block.
 */
package analytics

import androidx.lifecycle.MutableLiveData
import app.db.schema.EmjDao
import emmo.diary.app.entity.db.Emj
import app.holder.AppLogger
import sorting.EmjComparator

class EmojiRefresher {
    suspend fun refreshEmojiLists(liveDataByKey: Map<String, MutableLiveData<List<Emj>>>) {
        try {
            val allEmojis = EmjDao.findActiveEmjs()
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            liveDataByKey.forEach { (packId, liveData) ->
                // An empty key stands for emojis without a pack
                val dbPackId = packId.takeIf { it.isNotEmpty() }
                // Equality also matches null with null, so the "" key picks emojis without a pack.
                val emojis = allEmojis.filter { it.packId == dbPackId && !it.isDelete }
                liveData.value = emojis.sortedWith(EmjComparator(21))
            }
            }
        } catch (e: Exception) {
            // On failure nothing is assigned, so each LiveData keeps its previous list.
            AppLogger.printer.error("刷新表情列表失败: ${e.message}")
        }
    }

}
