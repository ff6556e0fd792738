/*
 * Connects the refresh layout's gestures to DiaryViewModel3 for ProfileListFragment.
 * Pull-to-refresh resets pageNumber to INITIAL_PAGE and runs AppInfo mode 1. Load-more runs mode 2
 * without touching the page number.
 */
package app.world

import app.binding.RefreshListBinding7
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.sync2.DiaryViewModel3

class ProfileRefreshListener2(
    val fragment: ProfileListFragment,
    val binding: RefreshListBinding7
) : OnRefreshListener, OnLoadMoreListener {
    // 下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (fragment.viewModel as DiaryViewModel3).pageNumber = ProfileListFragment.INITIAL_PAGE
        (fragment.viewModel as DiaryViewModel3).runAction(
            AppInfo(
                binding,
                1
            )
        )
    }

    // 加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        (fragment.viewModel as DiaryViewModel3).runAction(AppInfo(binding, 2))
    }
}
