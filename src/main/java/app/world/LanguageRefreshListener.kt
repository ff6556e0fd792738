package app.world

import app.binding.RefreshListBinding9
import app.sync2.MainViewModel

class LanguageRefreshListener(
    val fragment: DiaryListFragment,
    val binding: RefreshListBinding9
) : t6.e_2, t6.d_2 {

    /**
     * c resets page to 1 and loads with state 1; h keeps the page and passes 0.
     */
    override fun c(refreshLayout: q6.d_2?) {
        (fragment.viewModel as MainViewModel).page = 1
        (fragment.viewModel as MainViewModel).load(
            LanguageLoadCallback(binding, 1)
        )
    }

    override fun h(it: q6.d_2) {
        (fragment.viewModel as MainViewModel).load(
            LanguageLoadCallback(binding, 0)
        )
    }
}
