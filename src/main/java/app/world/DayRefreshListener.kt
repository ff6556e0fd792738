/*
 * Drives the search view model from the refresh layout: a pull resets to page one and reloads, and
 * a load-more reloads from the current page.
 */
package app.world

import app.binding.RefreshListBinding10
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 搜索页下拉刷新和上拉加载监听。
 */
class DayRefreshListener(
    private val fragment: SearchFragment2,
    private val binding: RefreshListBinding10,
) : OnRefreshListener, OnLoadMoreListener {

    /**
     * 下拉刷新当前搜索结果。
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val vm = fragment.viewModel
        // The page is reset before refresh so the request starts from the first page; onLoadMore
        // leaves the page untouched.
        vm.page = 1
        vm.refresh(SearchRefreshCallback(binding, 0))
    }

    /**
     * 上拉加载更多搜索结果。
     */
    override fun onLoadMore(it: RefreshLayout) {
        val vm = fragment.viewModel
        vm.refresh(SearchRefreshCallback(binding, 1))
    }
}
