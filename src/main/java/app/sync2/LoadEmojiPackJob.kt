/*
 * Loads one emoji pack by uuid off the main thread and pushes its name and colour into the pack
 * view model, marking the tabs whose colour matches. A missing pack, or any failure other than
 * cancellation, posts the network_request_failed string. Cancellation is rethrown so the coroutine
 * ends normally.
 */
package app.sync2

import app.db.schema.EmjPackDao
import viewmodel.TabItem
import app.AppBootstrap
import app.util.HashUtils
import app.constants.Constants
import app.diary.media.ShareUtils
import app.util2.AppUtils
import emmo.diary.app.R
import emmo.diary.app.entity.db.EmjPack
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadEmojiPackJob(
    private val viewModel: PackViewModel2,
    private val packId: String
) {
    suspend fun run() {
        try {
            val pack: EmjPack? = withContext(Dispatchers.IO) {
                // Scans all stored packs, and the first uuid match wins.
                EmjPackDao.getPackBox().all.firstOrNull { it.uuid == packId }
            }
            if (pack == null) {
                viewModel.postError(AppBootstrap.getApplication().getString(R.string.network_request_failed))
                return
            }
            viewModel.packName = packId
            viewModel.nameError.postValue(pack.recordName ?: "")
            val tabs = viewModel.result.value
            if (tabs == null) return
            val color = ShareUtils.parseHexColor(pack.color)
            for (tab in tabs) {
                // A tab is selected only when the colour parsed and equals the tab's colour. An
                // unparsable colour deselects every tab.
                tab.selected = color != null && tab.color == color
            }
            viewModel.result.value = tabs
            // Falls back to a new tab with the pack colour, or to the blue status colour when
            // parsing failed.
            viewModel.loadingState5.value = tabs.firstOrNull { it.selected } ?: TabItem(0, (color ?: AppUtils.getColorRes(R.color.status_color_blue)))
            viewModel.deleting = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val format = HashUtils.format("加载表情仓库失败: ", e.message, "str")
            Constants.cache.D(format, emptyArray<Any>())
            viewModel.postError(AppBootstrap.getApplication().getString(R.string.network_request_failed))
        }
    }
}
