/*
 * Handles the diary reminder broadcast. When reminders are set up and enabled, it posts one
 * notification that opens the app, then re-arms the next reminder through DiaryUtils. Other
 * actions, and broadcasts that arrive before the initialized flag is set, return without posting
 * or rescheduling.
 */
package emmo.diary.app.receiver

import androidx.core.app.NotificationCompat
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.AppBootstrap
import app.diary.media.DiaryUtils
import emmo.diary.app.R
import emmo.diary.app.activity.GreetingActivity

/**
 * Posts the diary reminder notification and schedules the next reminder.
 */
class DiaryReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored.
        if (intent.action != "emmo.diary.app.action.DIARY_REMINDER") {
            return
        }

        // While this stored flag is false the receiver returns before scheduling, so no reminder
        // chain runs.
        if (!AppBootstrap.getBoolean2(
                "emmo.diaryReminder.initialized.v1",
                false
            )
        ) {
            return
        }

        val settings = DiaryUtils.loadDiaryReminderSettings(context)
        // A disabled reminder or blocked notifications only skip the notification; the next
        // reminder is still scheduled below.
        if (settings.enabled && DiaryUtils.canShowNotification(context)) {
            // On Android 8 and later the channel must exist before posting, or the notification is
            // not shown.
            DiaryUtils.createReminderChannel(context)

            // Falls back to an explicit GreetingActivity intent when the package has no launcher
            // intent; the new-task flag is needed to start an activity from a non-activity
            // context.
            val launchIntent = (
                context.packageManager.getLaunchIntentForPackage(context.packageName)
                    ?: Intent(context, GreetingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            // FLAG_UPDATE_CURRENT refreshes the intent held by an existing PendingIntent with the
            // same request code; a mutability flag is required on Android 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                context,
                10009,
                launchIntent,
                PendingIntent.FLAG_IMMUTABLE
                    or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val builder = NotificationCompat.Builder(context, "diary_reminder_v1")
            builder.setSmallIcon(R.drawable.ic_menu_more)
            builder.setContentTitle(context.getString(R.string.insert_diary))
            builder.setContentText(settings.message)
            builder.setContentIntent(pendingIntent)
            builder.setAutoCancel(true)
            builder.priority = NotificationCompat.PRIORITY_DEFAULT

            val notification = builder.build()
            try {
                val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                // Tag and id are fixed, so each new reminder replaces the previous one instead of
                // stacking.
                notificationManager.notify(
                    "diary_reminder",
                    16658,
                    notification
                )
            } catch (e: SecurityException) {
                // Posting is not permitted; the reminder is skipped.
            }
        }

        // Reached whether or not a notification was posted.
        DiaryUtils.scheduleDiaryReminder(context)
    }
}
