/*
 * Connects the message list's refresh layout to MessageListFragment.refresh: a pull restarts from
 * the first page (resetPage true), and a load-more continues from the current page.
 */
package app.world

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 下拉刷新与上拉加载适配器。
 */
class FilterRefreshListener(private val fragment: MessageListFragment) :
    OnRefreshListener, OnLoadMoreListener {

    /**
     * 下拉刷新消息列表。
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.refresh(resetPage = true)
    }

    /**
     * 上拉加载更多消息数据。
     */
    override fun onLoadMore(it: RefreshLayout) {
        fragment.refresh(resetPage = false)
    }
}
