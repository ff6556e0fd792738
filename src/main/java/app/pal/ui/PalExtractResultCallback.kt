/*
 * Routes the user onward from the pal extraction result screen, with the action number given at
 * construction choosing the branch. Action 0 reacts to a boolean outcome: on true it opens the
 * first-time guide when the stored flag "palFirstGuideDidComplete" is unset, otherwise the pal
 * world screen, and then closes the activity. Any other action serializes the activity's current
 * pal to JSON, passes it to the onboarding screen and closes. Both branches leave the activity
 * open when their condition fails.
 */
package app.pal.ui

import android.content.Intent
import android.os.Bundle
import app.AppBootstrap
import app.net.result.EMPal
import app.reflect.ActivityNavigator
import emmo.diary.app.activity.pal.PalExtractResultActivity
import emmo.diary.app.activity.pal.PalFirstGuideActivity
import emmo.diary.app.activity.pal.PalOnboardingActivity
import emmo.diary.app.activity.pal.PalWorldActivity

/**
 * Callback for a "pal" task.
 *
 * @property activity owning activity.
 * @property action identifies the operation for this instance.
 */
internal class PalExtractResultCallback(
    private val activity: PalExtractResultActivity,
    private val action: Int,
) : ((Any?) -> Unit) {
    /**
     * Execute the action.
     *
     * @param arg0 first (and only) runtime argument.
     */
    override fun invoke(arg0: Any?) {
        if (action == 0) {
            // Only the Boolean value true passes; false, null or any other object leaves the
            // activity open.
            if (arg0 ==
                true
            ) {
                val app = AppBootstrap.application
                // A missing flag reads as false, so users who have never finished the guide are
                // sent to it first.
                if (!AppBootstrap.getBoolean("palFirstGuideDidComplete", false)) {
                    activity.startActivity(
                        Intent(
                            activity,
                            PalFirstGuideActivity::class
                                .java,
                        ),
                    )
                } else {
                    ActivityNavigator.navigate(
                        activity,
                        PalWorldActivity::class
                            .java,
                        Bundle().apply {
                            // The key is stored with a null value rather than being left out of
                            // the bundle.
                            this.putString("extra_user_id", null)
                        },
                    )
                }
                activity.finish()
            }
        } else {
            val pal =
                activity.pal
            // Without a loaded pal nothing is opened and the activity stays open.
            if (pal != null) {
                ActivityNavigator.navigate(
                    activity,
                    PalOnboardingActivity::class
                        .java,
                    Bundle().apply {
                        this.putString(
                            "pal",
                            AppBootstrap.json.encodeToString(EMPal.serializer(), pal),
                        )
                    },
                )
                activity.finish()
            }
        }
    }
}
