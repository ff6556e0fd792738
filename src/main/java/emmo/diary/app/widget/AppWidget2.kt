package emmo.diary.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

/** The second classic home-screen widget; [AppWidgetHelper.updateWidget2] builds its views. */
class AppWidget2 : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        AppWidgetHelper.updateWidget2(context)
    }
}
