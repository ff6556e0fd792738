/*
 * Serves refresh and load-more for PlainPostsFragment by calling StatusViewModel4.launchWith with
 * a DiaryUiState over the binding. It passes 1 on refresh, after resetting page to 1, and 2 on
 * load more.
 */
package app.world

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.sync2.StatusViewModel4
import app.binding.RefreshListBinding8

class ProfileRefreshListener(
    val fragment: PlainPostsFragment,
    val binding: RefreshListBinding8
) : OnRefreshListener, OnLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val viewModel = fragment.viewModel as StatusViewModel4
        // The page goes back to 1 so a refresh reloads from the first page; no version counter is
        // touched here.
        viewModel.page = 1
        viewModel.launchWith(
            DiaryUiState(binding, 1)
        )
    }

    override fun onLoadMore(it: RefreshLayout) {
        (fragment.viewModel as StatusViewModel4).launchWith(
            DiaryUiState(binding, 2)
        )
    }
}
