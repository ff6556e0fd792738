package app.world

/** FeedFragment callbacks: kind 0 (ads changed) filters the feed again, 1 (retry) reloads it. */
class PhotoPickerTask(private val fragment: FeedFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) fragment.applyFilter() else fragment.viewModel.refreshDiaries()
    }
}
