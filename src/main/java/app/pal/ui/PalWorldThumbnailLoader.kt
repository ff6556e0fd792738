/*
 * Uploads a rendered world bitmap, then saves the world's placed items together with the thumbnail
 * URL. The upload runs off the main thread. On success, the upload result and view model state
 * feed savePlotStock. On failure, the pending-change flag is cleared, loading is dismissed and a
 * toast is shown.
 */
package app.pal.ui

import android.graphics.Bitmap
import app.net.result.PWPlacedItem
import app.net.result.PWWorld
import app.util.ArrayUtils
import com.tencent.cos.xml.model.CosXmlResult
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalWorldActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 生成世界缩略图，并带上其地址保存已放置的物品
 */
suspend fun loadPalWorldThumbnails(
    activity: PalWorldActivity,
    result: ArrayList<PWPlacedItem>,
    userWorldId: Bitmap,
) {
    val imageResult = withContext(Dispatchers.IO) {
        // A null result or a null accessUrl sends the code to the failure branch below.
        PalWorldThumbnailSaver(userWorldId, activity).save() as CosXmlResult?
    }
    if (imageResult?.accessUrl != null) {
        // Appends the upload time in whole seconds so each save gets a new URL. For example,
        // 1700000000123 ms gives "?v=1700000000".
        val thumbnailUrl = imageResult.accessUrl + "?v=" + (System.currentTimeMillis() / 1000)
        val world =
            activity.viewModel.errorLive.value as PWWorld? ?: return
        // A blank world id is sent as null.
        val worldId = world.id.ifBlank { null }
        @Suppress("UNCHECKED_CAST")
        val pendingChange = activity.viewModel.pendingLive.value as List<PWPlacedItem>? ?: emptyList()
        // Merges by id: pending items go in first, then result overwrites matching ids and keeps
        // their first position. Pending [a, b] plus result [b', c] gives a, b', c.
        val pendingItems = LinkedHashMap<String, PWPlacedItem>()
        pendingChange.forEach {
            pendingItems[it.id] = it
        }
        result.forEach {
            pendingItems[it.id] = it
        }
        activity.viewModel.savePlotStock(
            worldId = worldId,
            pendingChange = result,
            thumbnail = thumbnailUrl,
            world = world,
            pendingItems = pendingItems,
            stockItems = activity.viewModel.stockItemsMap,
        )
    } else {
        activity.hasPendingChange = false
        activity.dismissLoading()
        ArrayUtils.showToast(activity, activity.getString(R.string.save_failed))
    }
}
