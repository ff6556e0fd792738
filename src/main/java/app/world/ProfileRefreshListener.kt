package app.world

import app.sync2.StatusViewModel4
import app.binding.RefreshListBinding8

class ProfileRefreshListener(
    val fragment: PlainPostsFragment,
    val binding: RefreshListBinding8
) : t6.e_2, t6.d_2 {

    override fun c(refreshLayout: q6.d_2?) {
        val viewModel = fragment.viewModel as StatusViewModel4
        // Only c resets page to 1; h loads with whatever page the view model already holds.
        viewModel.page = 1
        viewModel.load(
            DiaryUiState(binding, 1)
        )
    }

    override fun h(it: q6.d_2) {
        (fragment.viewModel as StatusViewModel4).load(
            DiaryUiState(binding, 2)
        )
    }
}
