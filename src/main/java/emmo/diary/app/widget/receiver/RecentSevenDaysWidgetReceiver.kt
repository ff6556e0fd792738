/*
 * A widget receiver whose glanceWidget is a CalendarWidget constructed with argument 3.
 */
package emmo.diary.app.widget.receiver

import widgetreceiver.BaseWidgetReceiver
import app.diary.ui2.CalendarWidget

internal class RecentSevenDaysWidgetReceiver : BaseWidgetReceiver() {
    override val glanceWidget: CalendarWidget = CalendarWidget(3)
}
