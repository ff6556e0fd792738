package app.world

import app.binding.RefreshListBinding11

/**
 * Runs when a page load ends: kind 0 (first load) hides the loading view, 2 ends the pull-to-refresh, any other kind ends the load-more.
 */
class PageRefreshCallback(private val binding: RefreshListBinding11, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> binding.loadingView.hide()
            2 -> binding.refreshLayout.finishRefresh()
            else -> binding.refreshLayout.finishLoadMore()
        }
    }
}
