package app.world

import app.binding.LoadStateRecyclerBinding2

/**
 * Runs when a letter search load ends: kind 0 ends the pull-to-refresh, any other kind the load-more.
 */
class LetterRefreshCallback(private val binding: LoadStateRecyclerBinding2, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) binding.srl.finishRefresh() else binding.srl.finishLoadMore()
    }
}
