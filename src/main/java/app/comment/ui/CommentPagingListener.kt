package app.comment.ui

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** Pull-to-refresh reloads the first page of comments; load-more asks for the page after the current one. */
class CommentPagingListener(private val fragment: CommentListFragment) : OnRefreshListener, OnLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.loadComments(1)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.loadComments(fragment.currentPage + 1)
    }
}
