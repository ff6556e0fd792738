/*
 * Forwards the refresh layout's pull-to-refresh and load-more gestures to the FollowActivity view
 * model's fetch. It passes true for a refresh and false for loading more.
 */
package app.activity.callback

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import emmo.diary.app.activity.user.FollowActivity

/**
 * 关注页面刷新监听器
 */
class FollowRefreshListener(private val activity: FollowActivity) : OnRefreshListener, OnLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 刷新数据
        activity.viewModel.fetch(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // 加载更多
        activity.viewModel.fetch(false)
    }
}
