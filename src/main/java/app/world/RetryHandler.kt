package app.world

/**
 * SearchFragment2's callbacks: kind 0 retries the search for the current keyword, any other kind
 * runs when a search has loaded and ends the pull-to-refresh.
 */
class RetryHandler(private val fragment: SearchFragment2, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) fragment.search(fragment.keyword) else fragment.binding.refreshLayout.finishRefresh()
    }
}
