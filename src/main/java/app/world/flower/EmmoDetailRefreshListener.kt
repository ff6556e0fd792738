package app.world.flower

import app.binding.DiaryDetailBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import emmo.diary.app.activity.world.EmmoDetailActivity

/** Pull-to-refresh reloads the emmo and its comments from the first page; load-more fetches the next comment page. */
class EmmoDetailRefreshListener(
    private val activity: EmmoDetailActivity,
    private val binding: DiaryDetailBinding
) : OnRefreshListener, OnLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) = activity.refreshAll()

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.reload { binding.refreshLayout.finishLoadMore() }
    }
}
