package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import emmo.diary.app.activity.MainActivity

/** Date, time, zone or locale changes (and the minute tick) refresh the home month wall. */
class TimeChangeReceiver(private val activity: MainActivity, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!activity.isFinishing && !activity.isDestroyed) activity.refreshMonthList()
    }
}
