package app.draw

import analytics.SaveEmojiCoroutine
import analytics.WarehouseRepository
import app.db.schema.EmjDao
import app.db.schema.EmjTable
import app.diary.media.ImageResult
import app.diary.ui.PublishOptions
import app.util.ArrayUtils
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.entity.db.Emj
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveDrawingCoroutine(private val result: ImageResult, private val activity: EmjDrawActivity, private val name: String, private val info: PublishOptions) {

    suspend fun run() {
        // A failed result only shows its message and nothing is saved.
        if (!result.success) { ArrayUtils.showToastText(activity, result.message); return }
        val current = activity.emj
        val emj = if (current != null) {
            // copy keeps the existing entry's other fields and replaces only these.
            current.copy(name = name, emoji = result.path, description = info.description, rate = info.rate, packId = activity.packUuid)
        } else {
            // New entries are placed after all entries not flagged as deleted
            val count = EmjDao.box().query().equal(EmjTable.deleted, false).build().count().toInt()
            // Example: with 5 undeleted entries, the new one gets sort 5.
            Emj(name = name, emoji = result.path, description = info.description, rate = info.rate, type = 1, sort = count, packId = activity.packUuid)
        }
        withContext(Dispatchers.IO) { SaveEmojiCoroutine(emj).run() }
        val previous = activity.emj
        // When the pack changed, the previous pack's list and the previews are reloaded.
        if (previous != null && previous.packId != emj.packId) {
            WarehouseRepository.loadEmojiList(previous.packId)
            WarehouseRepository.refreshPreviews()
        }
        activity.persistDraft()
    }
}
