/*
 * Connects the letter search refresh layout to its view model: a pull resets page to 1 and
 * reloads, and a load-more reloads without touching the page. Each passes a LetterRefreshCallback
 * of a different kind.
 */
package app.world

import app.binding.LoadStateRecyclerBinding2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 下拉刷新与上拉加载适配器。
 */
class KeywordRefreshListener(
    private val fragment: SearchFragment,
    private val binding: LoadStateRecyclerBinding2,
) : OnRefreshListener, OnLoadMoreListener {

    /**
     * 下拉刷新当前列表。
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val vm = fragment.viewModel
        vm.page = 1
        vm.refreshLetters(LetterRefreshCallback(binding, 0))
    }

    /**
     * 上拉加载更多列表数据。
     */
    override fun onLoadMore(it: RefreshLayout) {
        val vm = fragment.viewModel
        vm.refreshLetters(LetterRefreshCallback(binding, 1))
    }
}
