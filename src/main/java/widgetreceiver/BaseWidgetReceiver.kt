package widgetreceiver

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.diary.ui2.CalendarWidget

/** Home-screen widget receiver drawing the [CalendarWidget] variant its subclass binds. */
abstract class BaseWidgetReceiver : GlanceAppWidgetReceiver() {
    abstract val glanceWidget: CalendarWidget

    override val glanceAppWidget: GlanceAppWidget get() = glanceWidget
}
