/*
 * Routes banner clicks, pull-to-refresh and load-more events from UI widgets to screen view
 * models, with the numeric kind choosing the target screen. The captured first value is cast to a
 * screen or view and second to a binding or callback, so pairing them wrongly for a kind throws a
 * ClassCastException.
 */
package app.diary.ui

import app.binding.ListScreenBinding4
import app.binding.LoadingListBinding3
import app.binding.ReplyPageBinding
import app.world.DayGridFragment
import app.world.MainFlowerFragment
import com.youth.banner.listener.OnBannerListener
import app.util2.CommonUtils
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.view.FloatingActivityCarousel
import app.net.result.ActivityItem
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * One class that implements several callback interfaces; [kind] selects what each
 * callback does with the two captured values [first] and [second].
 */
class CallbackDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : OnBannerListener<Any?>,
    OnRefreshListener,
    OnLoadMoreListener {

    /**
     * Ignores kind: first must be a FloatingActivityCarousel, and second a one-argument function
     * that receives the clicked ActivityItem after the device vibrates.
     */
    override fun OnBannerClick(data: Any?, position: Int) {
        val item = data as ActivityItem
        val context = (first as FloatingActivityCarousel).context
        CommonUtils.vibrateDevice(context)
        (second as (Any?) -> Unit).invoke(item)
    }

    override fun onRefresh(layout: RefreshLayout) {
        // Kind 28 refreshes the flower screen, and every other kind loads the "DAY" ranking on the
        // day grid.
        when (kind) {
            28 -> {
                (first as MainFlowerFragment).viewModel
                    .launchRefresh { (second as ListScreenBinding4).refreshLayout.finishRefresh() }
            }
            else -> {
                (first as DayGridFragment).viewModel
                    .loadRanking("DAY") { (second as LoadingListBinding3).refreshLayout.finishRefresh() }
            }
        }
    }

    override fun onLoadMore(layout: RefreshLayout) {
        // Only kind 9 acts, so any other kind does nothing here.
        when (kind) {
            9 -> {
                val activity = first as DiaryDetailActivity
                activity.viewModel.requestLikeComment(activity.serverId)
                // Comparing with true makes a null value count as no more comments.
                if (activity.viewModel.hasMoreComments.value != true) {
                    (second as ReplyPageBinding).srlComment.finishLoadMore(true)
                }
            }
        }
    }

}
