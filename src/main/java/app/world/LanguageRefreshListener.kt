/*
 * Serves pull-to-refresh and load-more for DiaryListFragment. It casts the fragment's view model
 * to MainViewModel and calls runTask with a LanguageLoadCallback on the binding. Refresh resets
 * page to 1 and passes 1, and load more passes 0 with the page unchanged.
 */
package app.world

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.binding.RefreshListBinding9
import app.sync2.MainViewModel

class LanguageRefreshListener(
    val fragment: DiaryListFragment,
    val binding: RefreshListBinding9
) : OnRefreshListener, OnLoadMoreListener {

    /**
     * Unlike ContentRefreshListener, refresh here does not increment version.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (fragment.viewModel as MainViewModel).page = 1
        (fragment.viewModel as MainViewModel).runTask(
            LanguageLoadCallback(binding, 1)
        )
    }

    override fun onLoadMore(it: RefreshLayout) {
        (fragment.viewModel as MainViewModel).runTask(
            LanguageLoadCallback(binding, 0)
        )
    }
}
