/*
 * Registers the given appId with WxApiHolder.api each time a broadcast arrives.
 */
package app.diary.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class WxRegisterReceiver(
    private val appId: String,
    private val mode: Int
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Both mode branches make the same registration call.
        when (mode) {
            0 -> {
                WxApiHolder.api.registerApp(appId)
            }

            else -> {
                WxApiHolder.api.registerApp(appId)
            }
        }
    }
}
