package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class NotificationChecker(private val context: Context) {
    /** Whether the user allows this app to post notifications. */
    fun areEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
