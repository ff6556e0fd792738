/*
 * Bridges the refresh layout's pull-to-refresh and load-more gestures to the activity's
 * SocialViewModel, so both paging paths go through loadWork.
 */
package activityaction

import app.sync2.SocialViewModel
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import emmo.diary.app.activity.setting.PromotionHistoryActivity

class PromotionHistoryCallbacks(
    val activity: PromotionHistoryActivity
) : OnRefreshListener, OnLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val k = PromotionHistoryActivity.DEFAULT_VALUE
        val viewModel = activity.viewModel as SocialViewModel
        // The end and start events differ only in the flag passed to loadWork.
        viewModel.loadWork(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val k = PromotionHistoryActivity.DEFAULT_VALUE
        val viewModel = activity.viewModel as SocialViewModel
        // Passing true here and false in onRefresh is the only difference between the two
        // gestures; in the shown code, PromotionHistoryHandler mode 1 is what stops both
        // indicators once loading ends.
        viewModel.loadWork(true)
    }
}
