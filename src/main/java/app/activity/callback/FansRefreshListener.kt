package app.activity.callback

import app.refresh.api.RefreshLayout
import app.refresh.listener.LoadMoreListener
import app.refresh.listener.ModeSelectListener
import emmo.diary.app.activity.user.FansActivity

/**
 * 粉丝页面刷新监听器
 */
class FansRefreshListener(private val activity: FansActivity) : ModeSelectListener, LoadMoreListener {
    /**
     * Pull-to-refresh passes true and load-more passes false. The view model tells them apart by
     * this flag.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 刷新数据
        activity.getViewModel().reloadDiary(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // 加载更多
        activity.getViewModel().reloadDiary(false)
    }
}
