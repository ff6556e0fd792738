/*
 * Links SmartRefreshLayout's pull and load-more gestures to refreshDiaries. Each call gets a
 * FabVisibilityCallback whose aType decides which finish call ends that gesture.
 */
package app.world

import app.binding.WorldSquareBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class RefreshListener(
    val fragment: FeedFragment,
    val binding: WorldSquareBinding,
) : OnLoadMoreListener, OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.viewModel.refreshDiaries(
            onFinish = FabVisibilityCallback(
                fragment = fragment,
                binding = binding,
                aType = 0
            )
        )
    }

    /**
     * Only load-more passes forceFull = false; the pull leaves that parameter at its default.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.viewModel.refreshDiaries(
            forceFull = false,
            onFinish = FabVisibilityCallback(
                fragment = fragment,
                binding = binding,
                aType = 1
            )
        )
    }

}
