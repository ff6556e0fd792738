/*
 * A widget receiver whose glanceWidget is a CalendarWidget constructed with 4.
 */
package emmo.diary.app.widget.receiver

import widgetreceiver.BaseWidgetReceiver
import app.diary.ui2.CalendarWidget

internal class TodayMoodWidgetReceiver : BaseWidgetReceiver() {
    override val glanceWidget: CalendarWidget = CalendarWidget(4)
}
