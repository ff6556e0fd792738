package app.world.flower

/** WorldFragment callbacks: kind 0 (a load finished) hides the loading view, 1 (retry) loads again. */
class AuthorState(private val fragment: WorldFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // A load finishing after the view is gone has nothing to hide.
        if (fragment.view == null) return
        if (kind == 0) fragment.binding.loadingView.hide() else fragment.initObserver()
    }
}
