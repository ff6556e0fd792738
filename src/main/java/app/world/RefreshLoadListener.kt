/*
 * Pull-to-refresh and load-more both call finishWithAnimation on the user list's view model, each
 * passing a Sticker with its own mode. The view model must be a PagedLoadViewModel or the cast
 * throws.
 */
package app.world

import app.sync2.PagedLoadViewModel
import app.binding.LoadingListBinding2
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

class RefreshLoadListener(private val binding: LoadingListBinding2, private val fragment: UserListFragment) : OnLoadMoreListener,
    OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        (fragment.viewModel as PagedLoadViewModel).finishWithAnimation(true, Sticker(fragment, binding, 1))
        }

    override fun onLoadMore(it: RefreshLayout) {
        // Same call with the first argument left at its default
        (fragment.viewModel as PagedLoadViewModel).finishWithAnimation(onFinish = Sticker(fragment, binding, 2))
    }
}
