package listeners

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import emmo.diary.app.view.dialog.ThanksListDialog

/** Load-more listener of paged lists; [kind] 22 loads the next page of a [ThanksListDialog]. */
class LoadMoreHandler(private val kind: Int, private val target: Any, private val extra: Any?) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when (kind) {
            22 -> {
                val dialog = target as ThanksListDialog
                // With nothing more to load the footer is closed at once.
                if (dialog.hasMore) dialog.loadNextPage() else refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }
}
