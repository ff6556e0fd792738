package app.world

import app.binding.RefreshListBinding9

/**
 * Runs when a diary list load ends: kind 1 ends the pull-to-refresh, any other kind the load-more.
 */
class LanguageLoadCallback(private val binding: RefreshListBinding9, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
    }
}
