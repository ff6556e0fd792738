package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import emmo.diary.app.EmmoApplication

/** The app's home-screen widgets as a whole: whether one is placed, and wiping what they show. */
internal object WidgetUtils {
    /** The id of a placed widget of this app, or null when none is placed. */
    fun findWidget(context: Context): Int? {
        val manager = AppWidgetManager.getInstance(context) ?: return null
        return manager.getInstalledProvidersForPackage(context.packageName, null)
            .firstNotNullOfOrNull { manager.getAppWidgetIds(it.provider).firstOrNull() }
    }

    /** Drops the widgets' data snapshot and re-renders them empty. */
    fun clearWidget(context: Context) {
        WidgetUpdater.clearSnapshot(context.applicationContext as EmmoApplication)
    }
}
