/*
 * Connects the refresh layout's gestures to the fragment's StateViewModel2. Pull-to-refresh resets
 * the page index and launches a task with a PageRefreshCallback in mode 2. Load-more launches mode
 * 1 and leaves the index alone.
 */
package app.world

import app.binding.RefreshListBinding11
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.sync2.StateViewModel2

class PageRefreshListener(
    val fragment: UserPostsFragment,
    val binding: RefreshListBinding11
) : OnRefreshListener, OnLoadMoreListener {
    // 下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (fragment.viewModel as StateViewModel2).pageIndex = 1
        (fragment.viewModel as StateViewModel2).launchTask(
            PageRefreshCallback(
            binding,
            2
        ))
    }

    // 加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        (fragment.viewModel as StateViewModel2).launchTask(PageRefreshCallback(binding, 1))
    }
}
