/*
 * Handles the privacy dialog's two buttons. Action 0 clears the notice_navigation preferences,
 * schedules a widget update and finishes the activity. Any other action stores privacy_accept,
 * initializes the SDKs and marks the activity as accepted. Both paths dismiss the dialog, even
 * when no listener is set.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.view.View
import app.AppBootstrap
import app.delegate.RenderNodeHolder
import emmo.diary.app.activity.GreetingActivity
import widget.WidgetUpdater

class PrivacyClickListener(
    val view: PrivacyDialogView,
    val action: Int
) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (action) {
            0 -> {
                view.privacyListener?.let {
                    // The listener must be a RenderNodeHolder whose activity is a
                    // GreetingActivity; otherwise these casts throw.
                    val activity = (it as RenderNodeHolder).activity as GreetingActivity
                    activity.getSharedPreferences("notice_navigation", Context.MODE_PRIVATE).edit().clear().apply()
                    WidgetUpdater.scheduleUpdate(activity)
                    activity.finish()
                }
                view.dismiss()
            }

            else -> {
                view.privacyListener?.let {
                    val holder = it as RenderNodeHolder
                    AppBootstrap.putBoolean2("privacy_accept", true)
                    AppBootstrap.initSdks()
                    val activity = holder.activity as GreetingActivity
                    activity.setPrivacyAccepted(true)
                }
                view.dismiss()
            }
        }
    }
}
