package app.pal.ui

import android.content.Intent
import android.view.View
import emmo.diary.app.activity.pal.PalEggActivity
import emmo.diary.app.activity.pal.PalLoadingActivity

/**
 * Callback for a "pal" task.
 *
 * @property action identifies the operation for this instance.
 * @property activity owning activity.
 */
internal class PalEggClickAction(
    private val activity: PalEggActivity,
    private val action: Int,
) : ((View) -> Unit) {
    /**
     * Execute the action.
     *
     * @param b click listener button.
     */
    override fun invoke(b: View) {
        // Action 0 opens the loading screen with a fade and closes this one. Any other action only
        // closes it.
        if (action == 0) {
            val intent =
                Intent(
                    activity,
                    PalLoadingActivity::class.java,
                )
            intent.putExtra("extra_load_request", "PAL")
            activity.startActivity(intent)
            // Called after startActivity so the fade applies to that transition.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            activity.finish()
        } else {
            activity.finish()
        }
    }
}
