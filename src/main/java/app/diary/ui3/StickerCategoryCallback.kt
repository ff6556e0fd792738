package app.diary.ui3

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class StickerCategoryCallback(
    val fragment: CategoryFragment,
) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pull-to-refresh reloads the same category.
     */
    override fun onRefresh() {
        val fragment = fragment
        fragment.viewModel.loadCategory(fragment.category)
    }

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        // Only result code -1 reloads the category. Any other code leaves the list as it is.
        if (activityResult.resultCode == -1) {
            val fragment = fragment
            fragment.viewModel.loadCategory(fragment.category)
        }
    }
}
