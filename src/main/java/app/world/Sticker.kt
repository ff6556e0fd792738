package app.world

import app.binding.LoadingListBinding2

/**
 * UserListFragment's load-finished callback, told whether the load succeeded: kind 0 (first load)
 * hides the loading view, 1 ends the pull-to-refresh, any other kind ends the load-more.
 */
class Sticker(
    private val fragment: UserListFragment,
    private val binding: LoadingListBinding2,
    private val kind: Int,
) : (Boolean) -> Unit {
    constructor(binding: LoadingListBinding2, fragment: UserListFragment) : this(fragment, binding, 0)

    override fun invoke(success: Boolean) {
        // A callback arriving after the view is gone has nothing to update.
        if (fragment.view == null) return
        when (kind) {
            0 -> binding.loadingView.hide()
            1 -> binding.refreshLayout.finishRefresh(success)
            else -> binding.refreshLayout.finishLoadMore(success)
        }
    }
}
