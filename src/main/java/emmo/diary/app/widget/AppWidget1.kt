package emmo.diary.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

/** The first classic home-screen widget; [AppWidgetHelper.updateWidget1] builds its views. */
class AppWidget1 : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        AppWidgetHelper.updateWidget1(context)
    }
}
