/*
 * Pull-to-refresh listener shared by two fragments. Kind 0 reloads the "MONTH" ranking of a
 * CalendarFragment. Any other kind reloads the "WEEK" ranking of a WeekFragment. Each result goes
 * to a ModeLoadCallback built on the stored binding.
 */
package app.world

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.base.BaseFragment
import app.binding.LoadingListBinding3

/**
 * 刷新时按月或按周加载排行（执行器上运行任务的变体在 CalendarModeSetupLibraryInternals.kt）
 */
class CalendarModeSetup(
    private val kind: Int,
    private val host: Any,
    private val data: Any,
) : OnRefreshListener {
    /**
     * Moves kind to the front so fragments can pass it last.
     */
    constructor(fragment: BaseFragment<*, *>, binding: LoadingListBinding3, kind: Int) : this(
        kind, fragment, binding
    )

    override fun onRefresh(refreshLayout: RefreshLayout) {
        when (kind) {
            0 -> {
                val fragment = host as CalendarFragment
                fragment.viewModel.loadRanking("MONTH", ModeLoadCallback(data as LoadingListBinding3, 3))
            }

            else -> {
                val fragment = host as WeekFragment
                fragment.viewModel.loadRanking("WEEK", ModeLoadCallback(data as LoadingListBinding3, 5))
            }
        }
    }
}
