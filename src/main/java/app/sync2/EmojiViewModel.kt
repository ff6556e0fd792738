package app.sync2

import analytics.WarehouseRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import emmo.diary.app.entity.db.Emj
import kotlinx.coroutines.launch

class EmojiViewModel : GuardedActionViewModel() {
    private var keyword: String = ""
    var busy = false
    // Drag-to-reorder mode of the pack detail screen; off until the screen turns it on.
    val editMode = MutableLiveData(false)
    fun toggleEmoji(item: Emj, isPack: Boolean, callback: (Any?) -> Unit) {
        // Further toggles are dropped while busy is set.
        if (busy) return
        busy = true
        viewModelScope.launch {
            EntryUpdateTask(this@EmojiViewModel, isPack, item, callback).run()
        }
    }

    /** The sticker menu's "save" after the storage permission was granted: the same job as [toggleEmoji]. */
    fun saveEmj(item: Emj, isPack: Boolean, callback: (Any?) -> Unit) = toggleEmoji(item, isPack, callback)

    fun search(keyword: String?): LiveData<*> {
        val key = keyword ?: ""
        // Repository loads run only when the keyword changes, and null counts the same as "". The
        // repository still receives the original keyword, which may be null.
        if (this.keyword != key) {
            this.keyword = key
            WarehouseRepository.loadPackPreviews(keyword)
            WarehouseRepository.loadEmojiList(keyword)
        }
        return WarehouseRepository.getEmojiLiveData(keyword)
    }
}
