/*
 * Handles every event of the feed screen through one function object whose aType picks the branch,
 * and invoke casts its argument to the type that branch expects, so an instance paired with the
 * wrong event fails with a ClassCastException. Branches read and change state held by the
 * fragment's viewModel (selectedIds, filters, mutableStats, mutableResults) and update the
 * fragment's binding and adapter. Like and follow work runs in coroutines on the view model's
 * scope. A filter change goes through applyFilters only when the new value differs from the
 * current one.
 */
package app.world

import androidx.lifecycle.viewModelScope
import app.content.AssetRef
import app.content.DiaryContent
import app.content.EmmoContent
import app.diary.media.UserSessionManager
import app.net.params.DiaryFeedParams
import app.net.params.LanguageMode
import app.net.params.SortType
import app.reflect.ActivityNavigator
import app.sync2.DiaryTagUpdater
import app.sync2.syncRecord
import app.AppBootstrap
import emmo.diary.app.R
import emmo.diary.app.activity.login.JoinActivity
import kotlinx.coroutines.launch

/**
 * aType stays fixed for the life of the instance; any value outside 0 to 6 falls through to the
 * filter-applied branch.
 */
class FeedFragmentAdapterListener(
    val fragment: FeedFragment,
    val aType: Int,
) : Function1<Any, Unit> {

    /** The diary row's follow button (the adapter's preview handler, kind 5). */
    fun followUserOrContinue(userId: String, binding: Any?) = invoke(userId)

    override fun invoke(p1: Any): Unit {
        when (aType) {
            // 处理列表项的喜欢状态改变
            0 -> {
                val item = p1 as AssetRef
                val vm = fragment.viewModel
                val diary = (item as? DiaryContent)?.diary
                if (diary != null) {
                    val id = diary.getId()
                    // selectedIds.add returns false for an id already in the set, so a repeat tap
                    // on the same diary is ignored while its id stays there; a blank id is never
                    // recorded.
                    if (!id.isBlank() && vm.selectedIds.add(id)) {
                        // The target state is read before the coroutine starts and is the opposite
                        // of the current one, e.g. a liked diary sends liked = false.
                        val liked = !diary.isLiked()
                        vm.viewModelScope.launch {
                            syncRecord(diary, liked, id, vm)
                        }
                    }
                }
            }
            // 处理刷新状态改变
            1 -> {
                val isRefreshing = p1 as Boolean
                // Load-more is turned off while a refresh runs and turned back on when it ends.
                fragment.binding.refreshLayout.setEnableLoadMore(!isRefreshing)
            }
            // 处理 ID 集合更新
            2 -> {
                val newDisabledIds = p1 as Set<String>
                val oldDisabledIds = fragment.adapter.disabledUserIds
                // The union covers ids that were just added and ids that were just removed, e.g.
                // old {a, b} and new {b, c} give {a, b, c}, so rows of all three users are
                // redrawn.
                val changedIds = oldDisabledIds + newDisabledIds
                fragment.adapter.disabledUserIds = newDisabledIds
                fragment.adapter.items.forEachIndexed { index, item ->
                    val contentId = (item as? DiaryContent)?.diary?.userId as? String
                    if (contentId in changedIds) {
                        fragment.adapter.notifyItemChanged(index)
                    }
                }
            }

            // 处理语言模式切换
            3 -> {
                val position = p1 as Int
                // Only position 1 selects SELF; every other position, 0 included, selects ALL.
                val newMode =
                    if (position == 1) LanguageMode.SELF else LanguageMode.ALL
                val vm = fragment.viewModel

                if (newMode == LanguageMode.SELF) {
                    // SELF needs a logged-in user; without one, JoinActivity opens and the filters
                    // stay unchanged.
                    if (!UserSessionManager.isLoggedIn()) {
                        ActivityNavigator.startActivity(
                            fragment.mContext, JoinActivity::class.java, null
                        )
                        return Unit
                    }
                }

                val filters = vm.filters
                // Reselecting the current mode does not call applyFilters again.
                if (filters.languageMode != newMode) {
                    vm.applyFilters(filters.copy(languageMode = newMode))
                }
            }

            // 处理排序类型切换
            4 -> {
                val newSortType = p1 as SortType
                val vm = fragment.viewModel
                val filters = vm.filters
                if (filters.sortType != newSortType) {
                    vm.applyFilters(filters.copy(sortType = newSortType))
                }
            }

            // 处理关注按钮点击
            5 -> {
                val userId = p1 as String
                val vm = fragment.viewModel
                // Nothing happens when logged out, for a blank id, or for the user's own id.
                if (UserSessionManager.isLoggedIn() == false || userId.isBlank() || userId == AppBootstrap.currentUid) return
                // mutableStats holds the ids of users whose follow update is still running; a
                // second tap for the same user returns here.
                val currentStats = vm.mutableStats.value ?: emptySet()
                if (userId in currentStats) return
                val item: List<DiaryContent> = vm.mutableResults.value?.filterIsInstance<DiaryContent>() ?: emptyList()
                // The first loaded diary by this user decides the direction; if no loaded result
                // belongs to the user, nothing happens.
                val contentItem = item.find { it.diary.userId == userId } ?: return
                val contentDiary = contentItem.diary ?: return
                // isNewLink is true for any isLink value other than "1", null included.
                val isNewLink = contentDiary.isLink != "1"
                // The id is marked before the coroutine starts, so a repeat tap arriving before it
                // runs is already blocked.
                vm.mutableStats.value = (currentStats + userId)
                
                vm.viewModelScope.launch {
                    try {
                        DiaryTagUpdater(vm, userId, isNewLink)()
                    } finally {
                        vm.mutableStats.value = ((vm.mutableStats.value ?: emptySet<String>()) - userId)
                    }
                }
            }

            // 处理列表数据更新
            6 -> {
                val items = p1 as List<AssetRef>
                // Only EmmoContent items carrying a work reach the popup; when filterPopup is
                // null, only applyFilter runs.
                fragment.filterPopup?.setWorks(items.mapNotNull { (it as? EmmoContent)?.work })
                fragment.applyFilter()
            }

            // 处理过滤条件变更
            else -> {
                val appliedFilters = p1 as DiaryFeedParams
                fragment.binding.messageView.setText(
                    if (appliedFilters.sortType == SortType.TIME) R.string.text_top else R.string.eucxc1
                )
                fragment.binding.emptyTextView.setText(
                    if (appliedFilters.languageMode == LanguageMode.SELF) R.string.str_empty_self_world else R.string.str_empty_diary
                )
                // Jumps to the top so the list under the new filters is seen from its start.
                fragment.binding.recyclerView.scrollToPosition(0)
            }
        }
        return Unit
    }
}

/** The diary list's row actions are the feed screen's adapter listener. */
typealias DiaryActionHandler = FeedFragmentAdapterListener
