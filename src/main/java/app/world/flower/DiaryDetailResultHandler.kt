/*
 * Serves the diary detail screen in two roles: as the result callback for activities it launches
 * and as the pull-to-refresh listener.
 */
package app.world.flower

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import emmo.diary.app.activity.world.DiaryDetailActivity

class DiaryDetailResultHandler(
    private val activity: DiaryDetailActivity
) : ActivityResultCallback<ActivityResult>, OnRefreshListener {

    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK sets firstResume, so a cancelled result leaves the flag as it was.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.firstResume = true
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Every pull-to-refresh reloads the current diary with forceRefresh, whatever its source.
        activity.viewModel.refreshDiary(activity.serverId, forceRefresh = true)
    }
}
