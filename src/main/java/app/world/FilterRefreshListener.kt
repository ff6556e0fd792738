package app.world

import refresh.RefreshLayout
import listener.LoadMoreListener
import listener.ModeSelectListener

/**
 * 下拉刷新与上拉加载适配器。
 */
class FilterRefreshListener(private val fragment: MessageListFragment) :
    ModeSelectListener, LoadMoreListener {

    /**
     * 下拉刷新消息列表。
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh reloads from the first page.
        fragment.refresh(resetPage = true)
    }

    /**
     * 上拉加载更多消息数据。
     */
    override fun onLoadMore(it: RefreshLayout) {
        // Load-more keeps the current page position.
        fragment.refresh(resetPage = false)
    }
}
