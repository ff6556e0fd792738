package emoji

import android.app.Activity
import android.content.Intent
import app.content.Month
import app.diary.ui.EmojiMarker
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.DiaryMonthOverviewActivity

/**
 * Month-view listener handed to the month pages, chosen by [kind]; 9 is the home screen, which
 * opens the month's overview.
 */
class EmojiTab(private val kind: Int, val activity: Activity, val binding: Any?) : EmojiMarker {
    override fun showMonthOverview(day: Month) {
        when (kind) {
            // For a result: the picked month comes back to MainActivity's launcher, which scrolls to it.
            9 -> (activity as MainActivity).takeUnless { it.overviewPending }?.let { home ->
                home.overviewPending = true
                home.activityResultLauncher.launch(
                    Intent(activity, DiaryMonthOverviewActivity::class.java)
                        .putExtra("overview_year", day.year)
                        .putExtra("overview_month", day.month)
                )
            }
            else -> throw IllegalStateException("no month listener for kind $kind")
        }
    }
}
