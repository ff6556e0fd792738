package emmo.diary.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import emmo.diary.app.constants.Action
import emmo.diary.app.util.NotifyManagerUtils

/**
 * Fires at the daily notice time set in the legacy settings and posts the "time to write" notification.
 */
class MyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Action.EMMO_TIME) {
            NotifyManagerUtils.showNotification(context)
        }
    }
}
