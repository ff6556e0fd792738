/*
 * Handles an upload outcome by saving the drawn emoji record and then clearing the activity's
 * draft. A failed outcome only shows its message. Otherwise an existing emj is copied with the new
 * path, URL, description, rate and pack, or a new type-1 entry is created. The record is saved on
 * the IO dispatcher. When an edited entry has moved to another pack, the old pack's list and the
 * previews are reloaded.
 */
package app.draw

import analytics.SaveEmojiCoroutine
import analytics.WarehouseRepository
import app.db.schema.EmjDao
import app.db.schema.EmjTable
import app.diary.media.CosUploader
import app.diary.ui.EmmoPublishOptions
import app.util.ArrayUtils
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.entity.db.Emj
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveDrawingCoroutine(private val result: CosUploader.UploadOutcome, private val activity: EmjDrawActivity, private val name: String, private val info: EmmoPublishOptions) {

    suspend fun run() {
        if (!result.success) { ArrayUtils.showToastText(activity, result.message); return }
        val current = activity.emj
        val emj = if (current != null) {
            current.copy(path = name, remoteUrl = result.url, desc = info.description, rate = info.rate, packId = activity.packUuid)
        } else {
            // New entries are placed after all entries not flagged as deleted
            val count = EmjDao.getEmjBox().query().equal(EmjTable.isDeleteColumn, false).build().count().toInt()
            Emj(path = name, remoteUrl = result.url, desc = info.description, rate = info.rate, type = 1, index = count, packId = activity.packUuid)
        }
        withContext(Dispatchers.IO, SaveEmojiCoroutine(emj, null) as suspend CoroutineScope.() -> Unit)
        val previous = activity.emj
        // A null previous entry or an unchanged pack skips the reload.
        if (previous != null && previous.packId != emj.packId) {
            WarehouseRepository.loadEmojiList(previous.packId)
            WarehouseRepository.refreshPreviews()
        }
        // The draft is cleared only after a successful save, since a failed outcome returns early.
        activity.clearDraft()
    }
}
