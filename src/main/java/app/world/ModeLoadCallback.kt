package app.world

import app.binding.LoadingListBinding3

/**
 * Runs when a ranking load ends: a first load (even kind) hides the loading view, a refresh (odd kind) ends the pull-to-refresh.
 */
class ModeLoadCallback(private val binding: LoadingListBinding3, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Even kinds follow a first load, odd kinds a pull-to-refresh.
        if (kind % 2 == 0) binding.loadingView.hide() else binding.refreshLayout.finishRefresh()
    }
}
