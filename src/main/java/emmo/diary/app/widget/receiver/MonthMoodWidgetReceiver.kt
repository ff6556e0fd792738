/*
 * A widget receiver whose glanceWidget is a CalendarWidget constructed with 0.
 */
package emmo.diary.app.widget.receiver

import widgetreceiver.BaseWidgetReceiver
import app.diary.ui2.CalendarWidget

internal class MonthMoodWidgetReceiver : BaseWidgetReceiver() {
    override val glanceWidget: CalendarWidget = CalendarWidget(0)
}
