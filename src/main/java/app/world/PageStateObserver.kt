/*
 * Handles two kinds of events for PlainPostsFragment, chosen by the eventType fixed when the
 * object is built. Type 0 toggles a like on one content item through StatusViewModel4. Any other
 * value submits the event data as the adapter's new list.
 */
package app.world

import app.content.AssetRef
import app.content.DiaryContent
import app.content.EmmoContent
import app.view.thumbnail.ProviderFactory
import app.sync2.StatusViewModel4

class PageStateObserver(
    val fragment: PlainPostsFragment,
    val eventType: Int
) : Function1<Any?, Unit> {
    override fun invoke(eventData: Any?) {
        when (eventType) {
            0 -> {
                val content = eventData as AssetRef
                val viewModel = fragment.viewModel as StatusViewModel4
                val callback = ProviderFactory(27)
                when (content) {
                    is EmmoContent -> viewModel.toggleWorkLike(content.work, callback)
                    is DiaryContent -> {
                        val diary = content.diary
                        val diaryId = diary.getId()
                        // Diary items with an empty id are skipped. The like state sent is the
                        // inverse of the current one, so a liked diary is sent false.
                        if (diaryId.isNotEmpty()) {
                            viewModel.toggleDiaryLike(diary, !diary.isLiked(), callback, diaryId)
                        }
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val items = eventData as List<AssetRef>
                fragment.adapter.submitList(items)
            }
        }
    }
}
