/*
 * Serves pull-to-refresh and load-more for ContentListFragment. Both call the view model's load
 * with a NumberPickerDialog built from the binding, passing 1 for refresh and 2 for load more.
 */
package app.world

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.binding.RefreshListAltBinding

class ContentRefreshListener(
    val fragment: ContentListFragment,
    val binding: RefreshListAltBinding
) : OnRefreshListener, OnLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val host = fragment
        val viewModel = host.viewModel
        // version is incremented and page reset to 1 before loading, so a refresh starts again
        // from the first page.
        viewModel.version++
        viewModel.page = 1
        host.viewModel.load(
            NumberPickerDialog(binding, 1)
        )
    }

    /**
     * Load more leaves page and version unchanged.
     */
    override fun onLoadMore(it: RefreshLayout) {
        fragment.viewModel.load(
            NumberPickerDialog(binding, 2)
        )
    }
}
