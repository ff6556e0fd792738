package app.world

import app.binding.RefreshListBinding8

/**
 * Runs when a post list load ends: kind 0 (first load) hides the loading view, 1 ends the pull-to-refresh, any other kind ends the load-more.
 */
class DiaryUiState(private val binding: RefreshListBinding8, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> binding.loadingView.hide()
            1 -> binding.refreshLayout.finishRefresh()
            else -> binding.refreshLayout.finishLoadMore()
        }
    }
}
