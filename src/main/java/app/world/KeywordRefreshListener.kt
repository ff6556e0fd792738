package app.world

import app.binding.LoadStateRecyclerBinding2
import refresh.RefreshLayout
import listener.LoadMoreListener
import listener.ModeSelectListener

/**
 * 下拉刷新与上拉加载适配器。
 */
class KeywordRefreshListener(
    private val fragment: SearchFragment,
    private val binding: LoadStateRecyclerBinding2,
) : ModeSelectListener, LoadMoreListener {

    /**
     * 下拉刷新当前列表。
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh resets to page 1 before reloading.
        val vm = fragment.viewModel
        vm.page = 1
        vm.refreshLetters(LetterRefreshCallback(binding, 0))
    }

    /**
     * 上拉加载更多列表数据。
     */
    override fun onLoadMore(it: RefreshLayout) {
        // Load-more keeps the current page, so the view model continues from where it stopped.
        val vm = fragment.viewModel
        vm.refreshLetters(LetterRefreshCallback(binding, 1))
    }
}
