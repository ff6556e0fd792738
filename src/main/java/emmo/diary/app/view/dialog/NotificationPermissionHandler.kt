/*
 * Routes the notification prompt's buttons: kind 0 dismisses, and any other kind dismisses and
 * then tries to get notifications allowed. On Android 13 and above without POST_NOTIFICATIONS, it
 * opens notification settings when a rationale should be shown and otherwise requests the
 * permission with code 1003. On older versions, or once the permission is granted, it opens
 * settings only when notifications are turned off for the app.
 */
package emmo.diary.app.view.dialog

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.util2.AppUtils2

/**
 * Click handler of the notification prompt: dismisses it and, for the accept action,
 * requests the notification permission or opens the notification settings.
 */
internal class NotificationPermissionHandler(private val owner: ActionButtonsView, private val kind: Int) : (View) -> Unit {
    override fun invoke(p: View) {
        when (kind) {
            0 -> {
                owner.dismiss()
            }
            else -> {
                owner.dismiss()
                // Each "as? Activity ?: return" ends the handler silently when the owner's context
                // is not an Activity, so nothing is requested or opened.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                        owner.context as? Activity ?: return,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED) {
                    val activity = owner.context as? Activity ?: return
                    // The rationale flag is true after an earlier denial, and in that case the
                    // user is sent to settings instead of being asked again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.POST_NOTIFICATIONS)) {
                        AppUtils2.openNotificationSettings(activity)
                    } else {
                        ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 1003)
                    }
                } else if (!NotificationManagerCompat.from(owner.context as? Activity ?: return).areNotificationsEnabled()) {
                    AppUtils2.openNotificationSettings(owner.context as? Activity ?: return)
                }
            }
        }
    }
}
