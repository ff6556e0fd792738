package app.diary.ui3

import app.activityresult.LaunchResult
import app.activityresult.ResultCallback
import app.refresh.RefreshListener
import app.sync2.DetailViewModel

class StickerCategoryCallback(
    val fragment: CategoryFragment,
) : ResultCallback, RefreshListener {
    /**
     * Pull-to-refresh reloads the same category.
     */
    override fun onRefresh() {
        val fragment = fragment
        DetailViewModel.loadCategory(fragment.viewModel, fragment.category)
    }

    override fun onResult(result: Any?) {
        val activityResult = result as LaunchResult
        // Only result code -1 reloads the category. Any other code leaves the list as it is.
        if (activityResult.resultCode == -1) {
            val fragment = fragment
            DetailViewModel.loadCategory(fragment.viewModel, fragment.category)
        }
    }
}
