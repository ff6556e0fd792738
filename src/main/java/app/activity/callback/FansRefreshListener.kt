/*
 * Forwards the refresh layout's pull-to-refresh and load-more gestures to the FansActivity view
 * model's reloadDiary. It passes true for a refresh and false for loading the next page.
 */
package app.activity.callback

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import emmo.diary.app.activity.user.FansActivity

/**
 * 粉丝页面刷新监听器
 */
class FansRefreshListener(private val activity: FansActivity) : OnRefreshListener, OnLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 刷新数据
        activity.viewModel.reloadDiary(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // 加载更多
        activity.viewModel.reloadDiary(false)
    }
}
