/*
 * Turns two kinds of fragment events into one callable. Type 0 takes a clicked list item and
 * starts a like toggle in the fragment's view model scope. Emmo items go through TagToggleWorker,
 * and diary items go through ToggleUpdater with the negated liked flag. Any other type takes a
 * list and submits it to the fragment's adapter.
 */
package app.world

import app.content.AssetRef
import app.content.DiaryContent
import app.content.EmmoContent
import app.sync2.TagToggleWorker
import app.sync2.ToggleUpdater
import app.view.thumbnail.ProviderFactory
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ContentCallback(
    val fragment: ContentListFragment,
    val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val target = p1 as AssetRef
                val viewModel = fragment.viewModel
                val callback = ProviderFactory(27)
                if (target is EmmoContent) {
                    viewModel.viewModelScope.launch {
                        TagToggleWorker(viewModel, target.work, callback)()
                    }
                } else {
                    val diary = (target as DiaryContent).diary
                    // Diary items with an empty id are skipped, so no update is launched for them.
                    if (diary.getId().length != 0) {
                        // The requested state is the opposite of the current one; a liked diary
                        // yields false.
                        val liked = !diary.isLiked()
                        viewModel.viewModelScope.launch(
                            block = ToggleUpdater(viewModel, diary, liked, callback, diary.getId(), null)
                        )
                    }
                }
                return Unit
            }

            else -> {
                // The observed value replaces the adapter's contents. The generic cast is not
                // checked at runtime.
                @Suppress("UNCHECKED_CAST") fragment.adapter.submitList(p1 as List<AssetRef>)
                return Unit
            }
        }
    }
}
