package rank

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import emmo.diary.app.activity.game.GameRankActivity

/** Pull-to-refresh of the rank screen; pulling starts only when the list is at its top. */
class RankRefreshListener(val activity: GameRankActivity) :
    SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnChildScrollUpCallback {
    override fun onRefresh() {
        activity.viewModel.refreshRank()
    }

    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean =
        activity.bindingHolder.binding.scrollArea.canScrollVertically(-1)
}
