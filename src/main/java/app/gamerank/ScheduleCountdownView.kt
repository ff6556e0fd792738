package app.gamerank

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows the time left until [setSchedule]'s moment as "d h m" (nothing for 0 or a past time). */
class ScheduleCountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var schedule = 0L
        private set

    fun setSchedule(endMillis: Long) {
        schedule = endMillis
        refresh()
    }

    fun refresh() {
        val left = (schedule - System.currentTimeMillis()).floorDiv(60_000L)
        text = if (schedule <= 0L || left < 0) "" else "${left / 1440}d ${left / 60 % 24}h ${left % 60}m"
    }
}
