/*
 * Ties the Glance widget receivers to one shared hourly refresh. Each subclass picks the
 * CalendarWidget it draws. Enabling a receiver enqueues the periodic worker and requests an
 * update. When a receiver loses its last widget, the worker is cancelled only if none of the
 * listed receivers still has a placed widget.
 */
package widgetreceiver

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.diary.ui2.CalendarWidget
import emmo.diary.app.widget.WidgetRefreshWorker
import java.util.concurrent.TimeUnit
import widget.WidgetUpdater

/** Home-screen widget receiver drawing the [CalendarWidget] variant its subclass binds. */
abstract class BaseWidgetReceiver : GlanceAppWidgetReceiver() {
    abstract val glanceWidget: CalendarWidget

    override val glanceAppWidget: GlanceAppWidget get() = glanceWidget

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // onDisabled runs per receiver, so the shared worker stays while any other listed receiver
        // still has a widget.
        if (!hasActiveWidgets(context)) {
            WorkManager.getInstance(context).cancelUniqueWork("emmo-widget-hourly-refresh")
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Because the work is enqueued under one unique name with the UPDATE policy, a second
        // enabled receiver updates the existing hourly request instead of adding another.
        val request = PeriodicWorkRequestBuilder<WidgetRefreshWorker>(1, TimeUnit.HOURS).build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "emmo-widget-hourly-refresh",
            ExistingPeriodicWorkPolicy.UPDATE,
            request,
        )
        WidgetUpdater.scheduleUpdate(context, true, true)
    }

    /** Whether a widget of any of the app's six receivers is still placed. */
    private fun hasActiveWidgets(context: Context): Boolean {
        val manager = AppWidgetManager.getInstance(context)
        return listOf("MonthMood", "OnThisDay", "OneSentence", "RecentSevenDays", "TodayMood", "WeekMood").any {
            manager.getAppWidgetIds(ComponentName(context.packageName, "emmo.diary.app.widget.receiver.${it}WidgetReceiver")).isNotEmpty()
        }
    }
}
