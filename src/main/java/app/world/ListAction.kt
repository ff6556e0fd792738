package app.world

/** Contact list callbacks: kind 0 ends a load (spinner and pull-to-refresh), any other kind reloads. */
class ListAction(private val fragment: MainFlowerFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (fragment.view == null) return
        when (kind) {
            0 -> {
                fragment.binding.loadingView.hide()
                fragment.binding.refreshLayout.finishRefresh()
            }
            else -> {
                fragment.binding.loadingView.show()
                fragment.viewModel.launchRefresh(ListAction(fragment, 0))
            }
        }
    }
}
