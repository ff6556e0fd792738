/*
 * Shows an ongoing notification while one sync run's Deferred is awaited. If the run's Result
 * fails, the notification is replaced by a failure notice. shownGeneration holds the generation of
 * the latest run to post. A run that ends after a newer one has started therefore neither removes
 * nor overwrites the newer notification. Both notices share one id and channel.
 */
package app.sync

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.AppBootstrap
import kotlinx.coroutines.Deferred

/** The ongoing notification of a sync run that asked for one: shown while the run lasts. */
object SyncProgressNotifier {
    private const val CHANNEL_ID = "sync_progress"
    private const val NOTIFICATION_ID = 7301
    private const val SYNCING_RES = 2131953946
    private const val SYNC_FAILED_RES = 2131953926

    /**
     * The value -1 means no run has posted yet.
     */
    @Volatile private var shownGeneration = -1L

    suspend fun track(generation: Long, run: Deferred<Result<Unit>>) {
        val context = AppBootstrap.getContext()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26, so the channel is created only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(SYNCING_RES), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(context.getString(SYNCING_RES))
            .setProgress(0, 0, true)
            .setOngoing(true)
        shownGeneration = generation
        manager.notify(NOTIFICATION_ID, builder.build())
        val result = try {
            // If the run was cancelled, await throws; the finally block still takes the
            // notification down.
            run.await()
        } finally {
            // A newer run has put up its own notification; only this run's is taken down.
            if (shownGeneration == generation) manager.cancel(NOTIFICATION_ID)
        }
        // A successful run leaves no notification.
        val error = result.exceptionOrNull() ?: return
        if (shownGeneration != generation) return
        manager.notify(
            NOTIFICATION_ID,
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(context.getString(SYNC_FAILED_RES))
                .setContentText(error.message)
                .setAutoCancel(true)
                .build()
        )
    }
}
