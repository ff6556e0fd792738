/*
 * Chooses grid span sizes for three screens, with `index` selecting which activity's adapter
 * decides the span for each position. The spans come from the item's view type or its data.
 */
package app.diary.edit

import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseActivity
import emmo.diary.app.activity.diary.DiaryMonthOverviewActivity
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.pal.PalIllustratedActivity
import emmo.diary.app.adapter.CosmeticItem
import emmo.diary.app.adapter.HeaderItem

/**
 * 按 [index] 为不同页面的网格计算每个格子所占的列数。
 */
class GridSpanSizeLookup(
    /** 网格所在的页面，按 [index] 转为对应的 Activity。 */
    val activity: BaseActivity<*, *>,
    val index: Int,
) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Index 1 tolerates a null item from `getItem` and gives it 1 column. The other branch indexes
     * `items` directly, so an out-of-range position throws. An item that is neither a header nor a
     * cosmetic throws `NoWhenBranchMatchedException`.
     */
    override fun getSpanSize(position: Int): Int {
        when (this.index) {
            // 月份总览页：类型为 0 的条目占 2 列，其它占 1 列。
            0 -> return if ((activity as DiaryMonthOverviewActivity).adapter.getItemViewType(
                    position
                ) == 0
            ) 2 else 1
            // 每日签到页：isFullAttendance 的格子占 2 列，其它（包括空格）占 1 列。
            1 ->
                return (activity as DailyCheckInActivity).checkInDayAdapter.getItem(
                    position
                ).let { day ->
                    if (day?.isFullAttendance == true) 2 else 1
                }
            // 图鉴页：HeaderItem 占 4 列，CosmeticItem 占 1 列。
            else -> {
                val gridActivity = activity as PalIllustratedActivity
                val item = gridActivity.adapter.items[position]
                return when (item) {
                    is HeaderItem -> 4
                    is CosmeticItem -> 1
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
