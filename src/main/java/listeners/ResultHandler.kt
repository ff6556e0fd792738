package listeners

import android.app.Activity
import android.content.Intent
import app.net.result.CurrencyType
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.pal.GemstoneActivity

/** "Get more" from the low-balance dialog (kind 27): crystals come from the daily tasks, gems from the gemstone shop. */
class ResultHandler(private val kind: Int) : (Activity, CurrencyType) -> Unit {
    override fun invoke(activity: Activity, type: CurrencyType) {
        val target = if (type == CurrencyType.CRYSTAL) DailyCheckInActivity::class.java else GemstoneActivity::class.java
        activity.startActivity(Intent(activity, target))
    }
}
