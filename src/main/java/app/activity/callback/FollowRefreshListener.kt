package app.activity.callback

import app.refresh.api.RefreshLayout
import app.refresh.listener.LoadMoreListener
import app.refresh.listener.ModeSelectListener
import emmo.diary.app.activity.user.FollowActivity

/**
 * 关注页面刷新监听器
 */
class FollowRefreshListener(private val activity: FollowActivity) : ModeSelectListener, LoadMoreListener {
    /**
     * Refresh passes true and load-more passes false to fetch.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 刷新数据
        activity.getViewModel().fetch(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // 加载更多
        activity.getViewModel().fetch(false)
    }
}
