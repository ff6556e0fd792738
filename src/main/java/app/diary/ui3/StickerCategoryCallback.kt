package app.diary.ui3

import android.app.Activity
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
        fragment.viewModel.loadCategory(fragment.category)
    }

    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK reloads the category. Any other code leaves the list as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.viewModel.loadCategory(fragment.category)
        }
    }
}
