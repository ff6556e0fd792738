package app.holder

import app.diary.ui.ChangeListener
import kotlin.jvm.internal.Ref

/** Keeps the hour and minute turned on a time wheel in [hour] and [minute]; seconds are not kept. */
class TimeChangeListener(private val hour: Ref.IntRef, private val minute: Ref.IntRef) : ChangeListener {
    override fun onChange(hour: Int, minute: Int, second: Int) {
        this.hour.element = hour
        this.minute.element = minute
    }
}
