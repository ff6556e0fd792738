package app.sync2

import app.diary.export.DiaryExportPeriod
import java.util.Calendar

/**
 * The diary export screen's state: the picked [period], its diary [count] (null until counted),
 * whether an export runs ([busy]) with its [done]/[total] pages, and an [error] message.
 */
data class ProgressState(
    val period: DiaryExportPeriod = currentMonth(),
    val count: Int? = null,
    val busy: Boolean = false,
    val done: Int = 0,
    val total: Int = 0,
    val error: String? = null,
) {
    /** A running export keeps the period from changing. */
    val loading: Boolean get() = busy

    val message: String? get() = error

    companion object {
        fun currentMonth(): DiaryExportPeriod = Calendar.getInstance().let {
            DiaryExportPeriod(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, false)
        }
    }
}
