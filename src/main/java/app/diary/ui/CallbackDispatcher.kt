package app.diary.ui

import android.view.View
import app.binding.ListScreenBinding4
import app.binding.LoadingListBinding3
import app.binding.ReplyPageBinding
import app.world.DayGridFragment
import app.world.MainFlowerFragment
import androidx.lifecycle.viewModelScope
import app.world.BindingCallback
import com.youth.banner.listener.OnBannerListener
import app.util2.CommonUtils
import kotlinx.coroutines.launch
import app.binding.SearchScreenBinding
import databinding.ListDialogBinding
import databinding.PanelBinding
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.WorldSearchFriendActivity
import emmo.diary.app.view.FloatingActivityCarousel
import emmo.diary.app.view.dialog.PagedListDialog
import app.net.result.ActivityItem
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import units.PixelConverter
import viewmodels.FriendSearchTask
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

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
    OnApplyWindowInsetsListener,
    OnLoadMoreListener {

    override fun OnBannerClick(data: Any?, position: Int) {
        val item = data as ActivityItem
        val context = (first as FloatingActivityCarousel).context
        // Haptic feedback comes before the item is handed to the listener.
        CommonUtils.vibrateDevice(context)
        (second as (Any?) -> Unit).invoke(item)
    }

    override fun onRefresh(layout: RefreshLayout) {
        // Kind 28 reloads the timeline. Every other kind reloads stats for "DAY".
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
        when (kind) {
            9 -> {
                val activity = first as DiaryDetailActivity
                activity.viewModel.requestLikeComment(activity.serverId)
                // A hasMore of null counts as no more data, and loading is finished on the view.
                if (activity.viewModel.hasMoreComments.value != true) {
                    (second as ReplyPageBinding).srlComment.finishLoadMore(true)
                }
            }
            10 -> {
                val viewModel = (first as WorldSearchFriendActivity).viewModel
                val callback = BindingCallback(second as SearchScreenBinding, 21)
                // The search result is delivered to the binding through the callback on the view
                // model's scope.
                viewModel.viewModelScope.launch(block = FriendSearchTask(viewModel, callback, null))
            }
            else -> {
                val dialog = first as PagedListDialog
                // When the dialog has no more pages, the refresh view is told loading finished
                // instead of requesting another page.
                if (dialog.hasMore) {
                    dialog.loadMore()
                } else {
                    (second as ListDialogBinding).refreshView.finishLoading(true)
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(519).bottom
        val root = (first as PanelBinding).contentView
        val converter = second as PixelConverter
        // The bottom inset is added on top of the fixed bottom padding. Example: if toPx(12) gives
        // 36 and the bottom inset is 48, the bottom padding is 84. The insets are returned
        // unchanged for other listeners.
        root.setPadding(converter.toPx(24), converter.toPx(12), converter.toPx(24), converter.toPx(12) + bottom)
        return insets
    }

}
