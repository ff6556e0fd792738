/*
 * Handles the month overview callbacks by `index`. Month data rebuilds a year-grouped list. The
 * first load scrolls to the requested month; later loads restore the previous scroll anchor. The
 * `scrollDone` and `positioned` flags on the activity make the click result and the first
 * positioning happen only once.
 */
package app.diary.edit

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.GlobalBackgroundBinding
import app.sync2.CountdownViewModel
import app.sync2.OverviewMonth
import emmo.diary.app.R
import emmo.diary.app.activity.diary.DiaryMonthOverviewActivity
import emmo.diary.app.adapter.ListItem
import emmo.diary.app.adapter.MonthItem
import emmo.diary.app.adapter.YearItem
import java.util.Calendar

/**
 * Diary Month Overview 页面的回调集合，按 [index] 分派：
 *  - index 0：点击某个月份，带回所选年月并关闭页面；
 *  - index 1：月份列表数据，按年份分组刷新列表并恢复滚动位置；
 *  - index 2：加载状态，显示或隐藏加载提示；
 *  - 其它：加载失败时展示错误提示与重试按钮。
 */
class MonthOverviewHandler(
    val activity: DiaryMonthOverviewActivity,
    val index: Int,
) : Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        when (this.index) {
            // 只处理第一次点击：带回所选年月并关闭页面。
            0 -> {
                val overviewMonth = data as OverviewMonth
                // `scrollDone` serves as a one-shot guard, so a second tap before the page closes
                // does not set a result again.
                if (!activity.scrollDone) {
                    activity.scrollDone = true
                    val result = Intent()
                        .putExtra("overview_year", overviewMonth.year)
                        .putExtra("overview_month", overviewMonth.month)
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.finish()
                }
            }
            1 -> {
                val lastCheckMoodBundle = data as List<OverviewMonth>
                val binding =
                    activity.bindingHolder.binding as GlobalBackgroundBinding
                val layoutManager =
                    binding.recyclerView.layoutManager as GridLayoutManager
                // The anchor is captured before the items are replaced: the first visible
                // position, its item id and its top offset. An empty list gives position -1, a
                // null id and top 0.
                val firstVisiblePosition =
                    layoutManager.findFirstVisibleItemPosition()
                val oldFirstItemId =
                    if (firstVisiblePosition >= 0) {
                        activity.adapter.getItemId(firstVisiblePosition)
                    } else {
                        null
                    }
                val oldFirstItemTop =
                    layoutManager.findViewByPosition(firstVisiblePosition)
                        ?.top ?: 0
                // `groupBy` keeps the order in which years first appear, and keeps the month order
                // within each year. Months 2023-11, 2023-12 and 2024-1 give the rows Year 2023,
                // Month 11, Month 12, Year 2024, Month 1.
                val grouped = lastCheckMoodBundle.groupBy { it.year }
                val items = mutableListOf<ListItem>()
                for ((year, months) in grouped) {
                    items += YearItem(year)
                    items += months.map { MonthItem(it) }
                }
                activity.adapter.items = items
                activity.adapter.notifyDataSetChanged()
                binding.stateView.hide()
                if (!activity.positioned) {
                    // The first load targets the year and month from the intent, falling back to
                    // the current date; `Calendar.MONTH` is zero-based, so January is 0.
                    val now = Calendar.getInstance()
                    val targetYear = activity.intent
                        .getIntExtra("overview_year", now[Calendar.YEAR])
                    val targetMonth = activity.intent
                        .getIntExtra("overview_month", now[Calendar.MONTH])
                    val adapterPosition = activity.adapter.items.indexOfFirst { item ->
                        item is MonthItem && item.month.year == targetYear &&
                                item.month.month == targetMonth
                    }
                    if (adapterPosition >= 0) {
                        layoutManager
                            .scrollToPositionWithOffset(adapterPosition, 0)
                    }
                    // `positioned` is set even when the month is missing, and the early return
                    // skips anchor restoring on this first load.
                    activity.positioned = true
                    return
                }
                // 在新数据里按 itemId 找到旧的首项位置，
                // 随后用同样的 offset 锚定，刷新数据时视口不会跳动。
                if (oldFirstItemId != null) {
                    // A linear scan matches the old id against the new rows. Restoring only works
                    // if the adapter gives a row the same id across refreshes.
                    val newPosition = (0 until activity.adapter.items.size)
                        .firstOrNull { i ->
                            activity.adapter.getItemId(i) == oldFirstItemId
                        }
                    if (newPosition != null) {
                        layoutManager.scrollToPositionWithOffset(
                            newPosition,
                            oldFirstItemTop
                        )
                    }
                }
            }
            2 -> {
                val loading = data as Boolean
                if (loading) {
                    (activity.bindingHolder.binding as GlobalBackgroundBinding)
                        .stateView.showLoading()
                } else {
                    // ViewModel 的该状态为 true 时保留提示，否则隐藏。
                    val countViewModel = activity.viewModel as CountdownViewModel
                    // Loading ending does not hide the state view while the view model's
                    // `timerState` is true.
                    if (countViewModel.timerState.value != true) {
                        (activity.bindingHolder.binding as GlobalBackgroundBinding)
                            .stateView.hide()
                    }
                }
            }
            // 加载失败时展示错误提示，重试时调用 reload。
            else -> {
                val hasError = data as Boolean
                // A false value does nothing, so an error already on screen stays until other
                // state replaces it. Retry calls `reload` on the view model.
                if (hasError) {
                    val binding =
                        activity.bindingHolder.binding as GlobalBackgroundBinding
                    val errorMessage =
                        activity.getString(R.string.error_network_unavailable)
                    val countViewModel = activity.viewModel as CountdownViewModel
                    binding.stateView.showState(
                        message = errorMessage,
                        onRetry = countViewModel::reload
                    )
                }
            }
        }
    }
}
