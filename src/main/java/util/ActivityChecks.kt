package util

import android.app.Activity
import android.appwidget.AppWidgetManager

object ActivityChecks {
    /** True when the app has at least one of its widgets placed, so they are worth refreshing. */
    fun shouldRefresh(activity: Activity): Boolean {
        val manager = AppWidgetManager.getInstance(activity) ?: return false
        return manager.getInstalledProvidersForPackage(activity.packageName, null)
            .any { manager.getAppWidgetIds(it.provider).isNotEmpty() }
    }
}
