/*
 * One scroll listener serves several screens: mode picks the behaviour and host is cast to the
 * matching screen type. onScrolled reacts to each scroll step (season decoration, displayed month,
 * paging, fab and filter alpha). onScrollStateChanged reacts to dragging, settling and idle
 * transitions. In mode 1, the host's scrollPosition acts as a gate: dragging clears it, which lets
 * onScrolled start updating the displayed month. A mode with no branch in a callback does nothing
 * there, and a host of the wrong type throws ClassCastException.
 */
package app.draw

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.ui.CategoryFragment
import app.sync2.CategoryViewModel
import app.world.DiaryListFragment
import app.world.FeedFragment
import emmo.diary.app.R
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.galretec.ui.PreviewActivity

class RecyclerScrollListener(val host: Any, val mode: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val holder = host
        when (mode) {
            0 -> {
                holder as MainActivity
                holder.updateSeasonDecoration()
                // onScrolled with an idle state comes from programmatic scrolls, so the today
                // button is refreshed here only then; user scrolls refresh it in
                // onScrollStateChanged.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    holder.updateTodayButton()
                }
            }
            1 -> {
                holder as DiaryListActivity
                // While scrollPosition is set, the month header is left alone. Otherwise it takes
                // the first visible item's Diary date, and the bounds check skips the update when
                // findFirstVisibleItemPosition returns -1 because nothing is visible.
                if (holder.scrollPosition == null) {
                    val layoutManager = recyclerView.getLayoutManager() as? LinearLayoutManager
                    if (layoutManager != null) {
                        val firstVisible = layoutManager.findFirstVisibleItemPosition()
                        if (firstVisible >= 0 && firstVisible < holder.getAdapter().items.size) {
                            holder.setDisplayedMonth((holder.getAdapter().items[firstVisible] as Diary).date)
                        }
                    }
                }
            }
            4 -> {
                val layoutManager = recyclerView.getLayoutManager() as? GridLayoutManager
                // Prefetches near the end: with 30 items, the next page is requested once index 27
                // is visible.
                if (layoutManager != null && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 3) {
                    holder as CategoryFragment
                    val viewModel = holder.viewModel as CategoryViewModel
                    // A null loadingMore or complete passes both checks. page is incremented
                    // before loadCategory is called, and the request is not a reset (false).
                    if (viewModel.loadingMore.value != true && viewModel.complete.value != false) {
                        ++viewModel.page
                        viewModel.loadCategory(viewModel.category, false)
                    }
                }
            }
            5 -> {
                holder as DiaryListFragment
                DiaryListFragment.updateFabAlpha(holder, recyclerView)
            }
            6 -> {
                holder as FeedFragment
                holder.updateLanguageFilterAlpha()
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        val holder = host
        when (mode) {
            0 -> {
                holder as MainActivity
                holder.updateTodayButton()
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    holder.updateSeasonDecoration()
                    holder.updateDiaryCountBadge()
                }
            }
            1 -> {
                holder as DiaryListActivity
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    holder.scrollPosition = null
                }
            }
            3 -> {
                holder as PreviewActivity
                // The snap view is the item the snap helper settles on. The counter changes only
                // when its position differs, and it is shown 1-based: index 0 of 5 images reads as
                // 1 of 5 through preview_count_format.
                val centerView = holder.snapHelper.findSnapView(holder.layoutManager)
                if (centerView != null) {
                    val centerPos = holder.layoutManager.getPosition(centerView)
                    if (holder.currentPosition != centerPos) {
                        holder.currentPosition = centerPos
                        holder.refreshCounter()
                        holder.counterText.setText(
                            holder.getString(
                                R.string.preview_count_format,
                                holder.currentPosition + 1,
                                holder.images.size
                            )
                        )
                        holder.refreshCounter()
                    }
                }
            }
            5 -> {
                // The fab comes back only once scrolling has fully stopped.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    holder as DiaryListFragment
                    holder.showFabAnimated()
                }
            }
            6 -> {
                holder as FeedFragment
                holder.updateLanguageFilterAlpha()
            }
        }
    }
}
