package app.world

/**
 * SearchFragment's callbacks: kind 0 retries the search for the current keyword, any other kind
 * runs when a keyword search has loaded and ends the pull-to-refresh.
 */
class SearchCallback(private val fragment: SearchFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) fragment.search(fragment.keyword) else fragment.binding.srl.finishRefresh()
    }
}
