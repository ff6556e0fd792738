/*
 * Runs one of three follow-up steps for the settings screen, with index 2 serving as the
 * completion callback that index 1 hands to the wallpaper job.
 */
package activityaction

import emmo.diary.app.R
import androidx.lifecycle.viewModelScope
import app.sync2.CacheSizeViewModel as FileRepository
import app.sync2.WallpaperFileLoadJob
import app.util.ArrayUtils
import emmo.diary.app.activity.setting.OtherActivity
import kotlinx.coroutines.launch

// Callbacks for OtherActivity
// Performs different actions based on index: 0=finish activity, 1=start the wallpaper file job, else=show toast
internal class OtherActivityTask(private val activity: OtherActivity, private val index: Int) : () -> Unit {
    override fun invoke() {
        when(index) {
            0 -> {
                activity.finish()
            }
            1 -> {
                val viewModel = activity.viewModel as FileRepository
                val cacheDir = activity.cacheDir
                // Launched in the view model's scope, so the job is cancelled with the view model
                // rather than with this activity instance.
                viewModel.viewModelScope.launch(
                    block = WallpaperFileLoadJob(viewModel,
                        OtherActivityTask(activity, 2), cacheDir))
            }
            else -> {
                ArrayUtils.showToast(activity, activity.getString
                    (R.string.wallpaper_exists))
            }
        }
    }
}
