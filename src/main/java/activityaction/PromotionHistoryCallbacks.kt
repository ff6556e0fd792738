package activityaction

import app.sync2.SocialViewModel
import app.view.listener.LoadMoreListener
import app.view.listener.ModeSelectListener
import app.view.refresh.RefreshLayout
import emmo.diary.app.activity.setting.PromotionHistoryActivity

/**
 * Connects refresh-layout events to paging in the activity's SocialViewModel.
 */
class PromotionHistoryCallbacks(
    val activity: PromotionHistoryActivity
) : ModeSelectListener, LoadMoreListener {
    override fun onLoadingEnded(refreshLayout: RefreshLayout) {
        val k = PromotionHistoryActivity.DEFAULT_VALUE
        val viewModel = activity.viewModel as SocialViewModel
        // The end and start events differ only in the flag passed to loadPage.
        viewModel.loadPage(false)
    }

    override fun onLoadingStarted(refreshLayout: RefreshLayout) {
        val k = PromotionHistoryActivity.DEFAULT_VALUE
        val viewModel = activity.viewModel as SocialViewModel
        viewModel.loadPage(true)
    }
}
