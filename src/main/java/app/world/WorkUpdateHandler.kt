/*
 * Runs a like toggle (mode 0) or applies an updated works list to the user list's filter (any
 * other mode). Likes are launched in viewModelScope, so they keep running after the fragment's
 * view goes away.
 */
package app.world

import androidx.lifecycle.viewModelScope
import app.content.AssetRef
import app.content.DiaryContent
import app.content.EmmoContent
import app.view.thumbnail.ProviderFactory
import app.sync2.LikeDiaryCoroutine
import app.sync2.LikeToggleJob
import kotlinx.coroutines.launch

class WorkUpdateHandler(private val owner: UserListFragment, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        if (mode == 0) {
                // The argument must be an AssetRef or the cast throws.
                val work = it as AssetRef
            val vm = owner.viewModel
            val fnLike = ProviderFactory(27)
                    // AssetRef kinds other than these two are ignored.
                    when (work) {
                        is EmmoContent -> {
                    vm.viewModelScope.launch { LikeToggleJob(vm, work.work, fnLike)() }
                        }
                        is DiaryContent -> {
                            val diaryData = work.diary
                            val diaryId = diaryData.getId()
                            // Diaries with an empty id are skipped; the request asks for the
                            // opposite of the current liked state.
                            if (diaryId.isNotEmpty()) {
                        vm.viewModelScope.launch {
                            LikeDiaryCoroutine(vm, diaryData, !diaryData.isLiked(), fnLike, diaryId)() }
                            }
                        }
                    }
        } else {
            // Any mode other than 0 expects a list of AssetRef.
            val newList = it as List<AssetRef>?
            val filter = owner.userFilter
            if (filter != null) {
                    // Collect the works of EmmoContent items for the filter
                    val shareWorks = newList!!.mapNotNull { ref ->
                        (ref as? EmmoContent)?.work
                    }
                    filter.setWorks(shareWorks)
                }
                // Runs even with no filter set.
                owner.applyFilter()
        }
    }
}
