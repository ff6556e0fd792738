package app.world

import app.binding.RefreshListBinding10

/**
 * Runs when a search load ends: kind 0 ends the pull-to-refresh, any other kind the load-more.
 */
class SearchRefreshCallback(private val binding: RefreshListBinding10, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
    }
}
