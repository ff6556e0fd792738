/*
 * Maps a button index on the promotion screen to its action: 0 closes the screen, 1 opens the
 * share dialog, 2 and 3 open the submit and history screens, and any other index reloads the
 * promotion page.
 */
package activityaction

import android.view.View
import app.core.handler.ViewFinder
import emmo.diary.app.activity.setting.MembershipPromotionActivity
import emmo.diary.app.activity.setting.PromotionHistoryActivity
import emmo.diary.app.activity.setting.PromotionSubmitActivity
import emmo.diary.app.view.dialog.ShareDialogFragment as ShareFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Click handlers for the membership promotion screen
internal class MembershipPromotionClickHandler(
    private val activity: MembershipPromotionActivity, private val index: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                val o = MembershipPromotionActivity.DEFAULT_VALUE
                activity.finish()
            }
            1 -> {
                val o = MembershipPromotionActivity.DEFAULT_VALUE
                // The tag lookup keeps repeated taps from stacking a second share dialog while one
                // is attached.
                if (activity.supportFragmentManager.findFragmentByTag("promotion-share") == null) {
                    val fragment = ShareFragment()
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    // Container id 0 adds the fragment without placing it in a view; the tag is
                    // what later lookups find.
                    transaction.add(0, fragment, "promotion-share")
                    transaction.commit()
                }
            }
            2 -> {
                val o = MembershipPromotionActivity.DEFAULT_VALUE
                ViewFinder.navigateTo(activity, PromotionSubmitActivity::class.java)
            }
            3 -> {
                val o = MembershipPromotionActivity.DEFAULT_VALUE
                ViewFinder.navigateTo(activity, PromotionHistoryActivity::class.java)
            }
            else -> {
                val o = MembershipPromotionActivity.DEFAULT_VALUE
                // Load state is reset before the loader starts, as the web client also does when
                // the page URL changes.
                activity.resetLoadState()
                activity.lifecycleScope.launch(
                    block = PromotionUrlLoader(activity))
            }
        }
    }

}
