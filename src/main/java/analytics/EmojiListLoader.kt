/*
 * Loads the emojis of one pack into a LiveData supplied by the caller, sorted, and posts an empty
 * list after any failure.
 */
package analytics

import androidx.lifecycle.MutableLiveData
import app.db.schema.EmjDao
import emmo.diary.app.entity.db.Emj
import app.holder.AppLogger
import sorting.EmjComparator

class EmojiListLoader {
    suspend fun loadEmojiList(liveData: MutableLiveData<List<Emj>>, packId2: String?) {
        try {
            // A null packId2 selects emojis whose packId is null, i.e. those without a pack.
            val emojis = EmjDao.findActiveEmjs().filter { it.packId == packId2 && !it.isDelete }
            val sorted = emojis.sortedWith(EmjComparator(20))
            // The value is set on the main thread through withContext.
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { liveData.value = sorted }
        } catch (e: Exception) {
            AppLogger.printer.error("加载表情列表失败: ${e.message}")
            liveData.postValue(emptyList<Emj>())
        }
    }
}
