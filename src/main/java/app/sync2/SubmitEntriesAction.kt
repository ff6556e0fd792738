/*
 * Creates an entry from a set of sticker items, refreshes the local sticker data and reports the
 * outcome through the detail view model. When no items are passed it uses every sticker in the
 * group, keeps only those with an image URL, and stops with a message if none remain. The creation
 * runs on the IO dispatcher and returns a String, which is handed to WarehouseRepository before
 * its refreshes.
 */
package app.sync2

import app.AppBootstrap
import app.diary.media.UserSessionManager
import app.sync.SyncQueueManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import app.net.result.StickerStoreGroup
import app.net.result.StickerStoreItem
import analytics.WarehouseRepository
import emmo.diary.app.R

class SubmitEntriesAction(private val entries: List<StickerStoreItem>, private val viewModel: app.sync2.DetailViewModel, private val drafts: StickerStoreGroup) {
    suspend operator fun invoke() {
        val errorLive = viewModel.errorLive
        val source = if (entries.isEmpty()) drafts.stickers else entries
        val sorted = source.filter { it.imageUrl.isEmpty().not() }.sortedWith(app.diary.export.SortComparator(5))
        if (sorted.isEmpty()) {
            errorLive.value = AppBootstrap.getContext().getString(R.string.app_no_emoticons_available)
            return
        }
        try {
            val newOne = UserSessionManager.isLoggedIn() &&
                    SyncQueueManager.getOnboardingState() == "enabled"
            val canGoToCreate =
                    withContext(Dispatchers.IO) {
                        CreateEntryCoroutine(
                                        drafts,
                                        sorted,
                                        newOne,
                                        null
                                )
                                .invokeSuspend(Unit)
                    }
                            as
                            String

            WarehouseRepository.loadEmojiList(canGoToCreate)
            WarehouseRepository.refreshPreviews()
            WarehouseRepository.refreshAll()

            if (newOne) {
                val manager = SyncQueueManager
                // Checked again after the IO work and the refreshes, so a logout or a change of
                // onboarding state in the meantime skips scheduling.
                if (UserSessionManager.isLoggedIn() &&
                                manager.getOnboardingState() == "enabled"
                ) {
                    manager.scheduleSync()
                }
            }

            viewModel.enabledLive.value = true
        } catch (ex: CancellationException) {
            throw ex
        } catch (ignored: Exception) {
            errorLive.value = AppBootstrap.getContext().getString(R.string.export_failed)
        }
    }
}
