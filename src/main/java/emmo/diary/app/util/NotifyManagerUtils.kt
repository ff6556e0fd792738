/*
 * Posts a reminder notification that opens MainActivity, using a custom raw sound and a vibration
 * pattern. The builder carries the sound and vibration for versions below O. On O and later, a
 * channel is created with the same settings, because there the channel's settings govern.
 */
package emmo.diary.app.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import emmo.diary.app.R
import emmo.diary.app.activity.MainActivity

object NotifyManagerUtils {
    fun showNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val intent = Intent(context, MainActivity::class.java)
        // Fixed request code 1001 with FLAG_UPDATE_CURRENT, so repeated calls reuse one
        // PendingIntent. FLAG_IMMUTABLE satisfies the mutability flag required from Android 12.
        val pendingIntent = PendingIntent.getActivity(
            context, 1001,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelEverydayRemind = context.getString(R.string.channel_everyday_remind)
        // Values are in milliseconds, alternating wait and vibrate, starting with a 100 ms wait;
        // the total length is 2500 ms.
        val vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 100)

        // Builds an android.resource URI that addresses the raw sound by its numeric resource id.
        val uri = Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + context.packageName + "/raw/" + R.raw.hint_sound
        )

        // The channel id is the package name, which matches the channel created below.
        val notification = NotificationCompat.Builder(context, context.packageName)
            .setDefaults(Notification.DEFAULT_LIGHTS)
            .setSound(uri)
            .setContentTitle(
                context.resources.getString(R.string.now_is_emmo_time)
            )
            .setContentText(
                context.resources.getString(R.string.open_emmo_to_record)
            )
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .setVibrate(vibrationPattern)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_launcher
                )
            )
            .setAutoCancel(true)
            .build()

        // On these versions, a channel whose id already exists keeps its original sound and
        // vibration, so later edits here do not reach devices that already created it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel =
                NotificationChannel(context.packageName, channelEverydayRemind, importance)
            channel.enableVibration(true)
            channel.vibrationPattern = vibrationPattern
            channel.setSound(
                uri, AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            )
            manager.createNotificationChannel(channel)
        }
        // The tag and id are fixed, so each call replaces the previous reminder instead of adding
        // another.
        manager.notify(channelEverydayRemind, 16658, notification)
    }
}
